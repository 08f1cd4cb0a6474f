/*
 * Handles /portalenter. It rejects console senders, then requires portalenter.admin, and a first
 * argument of exactly reload reloads Messages.yml from the data folder; no arguments prints a
 * usage line, and any other argument gets no reply.
 */
package com.Garrato.PortalEnter.PluginCommands;

import com.Garrato.PortalEnter.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PortalEnterCommands implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			if (cmd.getName().equalsIgnoreCase("portalenter")) {
				if (!(sender instanceof Player)) {
					Bukkit.getConsoleSender().sendMessage(Messages.PREFIX.getString() + Messages.NO_CONSOLE.getString());
					return false;
				}
			}
			if (!sender.hasPermission("portalenter.admin")) {
				sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
				return false;
			}
			if (args.length == 0) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
						"&7/portalenter reload &f&oReloads the plugin"));
				return false;
			}

			// The match is case-sensitive, so "Reload" falls through to the final return.
			if (args[0].equals("reload")) {
				if (!sender.hasPermission("portalenter.admin")) {
					sender.sendMessage(Messages.PREFIX.getString() + Messages.NO_PERMISSON.getString());
					return false;
				}
				// The confirmation is sent before the reload, so it uses the message text loaded
				// earlier.
				sender.sendMessage(Messages.PREFIX.getString() + Messages.CONFIG_RELOAD.getString());
				Messages.reloadConfiguration();
				return true;
			}
		// Unknown subcommands get only the usage line.
		return false;
	}
}
