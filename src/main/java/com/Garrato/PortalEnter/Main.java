/*
 * Blocks every player portal teleport on the server. On enable it also prepares the message file,
 * checks for a newer release and registers the executor for the portalenter command. The update
 * check runs synchronously during startup and prints a console notice only when the remote version
 * text differs from the plugin's own.
 */
package com.Garrato.PortalEnter;

import com.Garrato.PortalEnter.PluginCommands.PortalEnterCommands;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

	public static Main INSTANCE;

	@Override
	public void onEnable() {
		// Must be set first, because Messages.reloadConfiguration reaches the data folder through
		// Utils.getInstance, which returns this field.
		INSTANCE = this;
		Messages.loadLang(this);
		this.checkUpdate();
		this.getServer().getPluginManager().registerEvents(this, this);
		getCommand("portalenter").setExecutor(new PortalEnterCommands());
	}

	@EventHandler
	public void PortalEnter(PlayerPortalEvent event) {
		// Cancelling applies to every player portal use, with no permission or world check.
		event.setCancelled(true);
	}
	
	private void checkUpdate() {
        try {
            // The endpoint can be replaced through the portalenter.updateUrl system property, and
            // the first line of the response is taken as the latest version.
            HttpURLConnection httpURLConnection = (HttpURLConnection) (new URL(System.getProperty("portalenter.updateUrl", "https://api.spigotmc.org/legacy/update.php?resource=59286")).openConnection());
            httpURLConnection.setDoOutput(true);
            String version = getDescription().getVersion();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            String newversion = reader.readLine();
            reader.close();
            // The comparison ignores case, so "1.0" against "1.1" triggers the notice, and so
            // would any other differing text, even an older number; an empty body gives null and
            // is skipped.
            if (newversion != null && !newversion.equalsIgnoreCase(version)) {
            	// Each & in the strings below is swapped for this section sign, the prefix the
            	// console reads as a color code.
            	String s = "§";
            	getServer().getConsoleSender().sendMessage(" ");
            	getServer().getConsoleSender().sendMessage(" ");
            	getServer().getConsoleSender().sendMessage(" ");
            	getServer().getConsoleSender().sendMessage(" ");
            	getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage("&f&m-------------------------------".replace("&", s));
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage("&eThere is a new update available!".replace("&", s));
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage("&cPlugin version: &c&n".replace("&", s)+version);
                getServer().getConsoleSender().sendMessage("&aUpdate version: &a&n".replace("&", s)+newversion);
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage("&lhttps://www.spigotmc.org/resources/59286/".replace("&", s));
                getServer().getConsoleSender().sendMessage("&f&m-------------------------------".replace("&", s));
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage(" ");
                getServer().getConsoleSender().sendMessage(" ");
            }
        } catch (IOException e) {
            // Network or read failures skip the notice, and startup continues.
            return;
        }
	
	}
}
