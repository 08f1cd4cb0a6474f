// Stand-in for Bukkit's static entry point: hands on to the running stand-in server and java.util.logging.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.command.CommandSender;

public class Bukkit {

	static Server server;

	public static CommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Logger getLogger() {
		return Logger.getLogger("Server");
	}
}
