/*
 * Drives the plug-in through the local Server on one temporary folder, each test starting it,
 * typing console or player lines and checking the printed text or written files. Every start
 * reuses the folder, so the files one start writes are there for the next.
 */
package com.Garrato.PortalEnter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.player.PlayerPortalEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the plug-in in the stand-in server; the update check asks this machine, by default a closed port.
class PortalEnterTest {

	private static final String NOWHERE = "http://127.0.0.1:1/";

	@TempDir
	File folder;

	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private Server server;

	/**
	 * The server enables the plug-in inside its constructor, so the property must be set first;
	 * the finally clears it even if construction throws, so it cannot leak into later starts.
	 */
	private String start(String updateUrl) throws Exception {
		System.setProperty("portalenter.updateUrl", updateUrl);
		try {
			server = new Server(folder, new PrintStream(output, true, "UTF-8"));
		} finally {
			System.clearProperty("portalenter.updateUrl");
		}
		return typed();
	}

	/**
	 * Feeds each line to the server's line parser, then returns everything printed since the last
	 * reset and clears the buffer; with no lines it just collects the startup output.
	 */
	private String typed(String... lines) throws Exception {
		for (String line : lines) {
			server.handle(line);
		}
		String printed = output.toString("UTF-8");
		output.reset();
		return printed;
	}

	private Path messages() {
		return new File(folder, "plugins/PortalEnter/Messages.yml").toPath();
	}

	@Test
	void startWritesDefaultsAndKeepsEditedTexts() throws Exception {
		start(NOWHERE);
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(messages().toFile());
		for (Messages item : Messages.values()) {
			assertEquals(item.getMessage(), conf.getString(item.getPath()));
		}
		// Only the prefix is left, and it is edited; the restart must keep it and refill missing
		// entries such as ConfigReload with their defaults.
		Files.write(messages(), "Messages:\n  Prefix: '&eEdited '\n".getBytes(StandardCharsets.UTF_8));
		start(NOWHERE);
		conf = YamlConfiguration.loadConfiguration(messages().toFile());
		assertEquals("&eEdited ", conf.getString("Messages.Prefix"));
		assertEquals(Messages.CONFIG_RELOAD.getMessage(), conf.getString("Messages.ConfigReload"));
	}

	@Test
	void portalUseIsCancelled() throws Exception {
		start(NOWHERE);
		PlayerPortalEvent event = new PlayerPortalEvent();
		server.callEvent(event);
		assertTrue(event.isCancelled());
	}

	@Test
	void commandRefusesConsoleAndNonOpAndShowsUsageToOp() throws Exception {
		start(NOWHERE);
		assertTrue(typed("portalenter reload").contains("\u00A7cYou must be a player to use this command!"));
		// Before op, Steve gets the prefixed refusal; once op, the bare command prints its usage,
		// and the argument Reload with a capital letter does not reload.
		assertTrue(typed("Steve /portalenter reload").contains("[Steve] \u00A7d[PortalEnter] \u00A7cYou don't have permission"));
		assertTrue(typed("op Steve", "Steve /portalenter").contains("[Steve] \u00A77/portalenter reload \u00A7f\u00A7oReloads"));
		assertFalse(typed("Steve /portalenter Reload").contains("reloaded"));
	}

	@Test
	void reloadConfirmsWithOldTextThenUsesEditedFile() throws Exception {
		start(NOWHERE);
		String text = new String(Files.readAllBytes(messages()), StandardCharsets.UTF_8);
		Files.write(messages(), text.replace("Successfully reloaded Config!", "Edited!").getBytes(StandardCharsets.UTF_8));
		// The first reload still answers with the text loaded at start; only the reply to the
		// second shows the edited file's text.
		assertTrue(typed("op Steve", "Steve /portalenter reload").contains("\u00A7aSuccessfully reloaded Config!"));
		assertTrue(typed("Steve /portalenter reload").contains("[Steve] \u00A7d[PortalEnter] \u00A7aEdited!"));
	}

	@Test
	void updateNoticeOnlyWhenPublishedVersionDiffers() throws Exception {
		// An array, so the handler lambda can see each later change to the published version.
		String[] published = { "2.0" };
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", exchange -> {
			byte[] body = published[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		http.start();
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/version";
		try {
			String console = start(url);
			assertTrue(console.contains("There is a new update available!"));
			assertTrue(console.contains("\u00A7n1.0") && console.contains("\u00A7n2.0"));
			published[0] = "1.0";
			assertFalse(start(url).contains("new update"));
			// An empty reply, and below an unreachable server, must still let the plug-in start
			// and answer its command.
			published[0] = "";
			start(url);
			assertTrue(typed("portalenter").contains("You must be a player"));
		} finally {
			http.stop(0);
		}
		assertFalse(start(url).contains("new update"));
		assertTrue(typed("portalenter").contains("You must be a player"));
	}
}
