// Stand-in for Bukkit's PlayerPortalEvent.
package org.bukkit.event.player;

/**
 * Has no player or locations, unlike Bukkit's.
 */
public class PlayerPortalEvent {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
