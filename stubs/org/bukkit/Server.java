// Stand-in for the game server: creates plugins/, enables the plug-in that plugin.yml names and reads typed
// lines: "op NAME", "portal NAME", "NAME /command ARGS", or any other line as a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final PrintStream out;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final CommandSender console = new CommandSender() {

		public void sendMessage(String message) {
			out.println(message);
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	public Server(File folder, PrintStream out) throws Exception {
		this.out = out;
		// Each new server silently replaces the static reference, which lets a test start several
		// in turn; Bukkit's own setServer throws once a server is set.
		Bukkit.server = this;
		File plugins = new File(folder, "plugins");
		plugins.mkdirs();
		Map<String, Object> yml;
		try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
			yml = new Yaml().load(in);
		}
		Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) yml.get("commands");
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage")));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(String.valueOf(yml.get("version"))),
				new File(plugins, (String) yml.get("name")));
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			e.printStackTrace(out);
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line.trim());
		}
	}

	public void handle(String line) {
		String[] words = line.split("\\s+");
		try {
			if (words.length == 2 && words[0].equals("op")) {
				player(words[1]).op = true;
				out.println(words[1] + " is now op");
			} else if (words.length == 2 && words[0].equals("portal")) {
				PlayerPortalEvent event = new PlayerPortalEvent();
				callEvent(event);
				out.println(words[1] + (event.isCancelled() ? "'s travel was cancelled" : " travels"));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				dispatch(player(words[0]), line.substring(line.indexOf('/') + 1));
			} else {
				dispatch(console, line);
			}
		} catch (Exception e) {
			e.printStackTrace(out);
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, out));
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Runs handlers in registration order, ignoring priority, and lets a handler's exception
	 * escape wrapped by reflection; Bukkit sorts by priority and logs failing listeners.
	 */
	public void callEvent(Object event) throws Exception {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				handler.getKey().invoke(handler.getValue(), event);
			}
		}
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.put(method, listener);
			}
		}
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
