package com.Garrato.PortalEnter;

import com.Garrato.PortalEnter.Utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each constant pairs a Messages.yml path with a default text that is written into the file when
 * that path is missing.
 */
public enum Messages {
	PREFIX("Messages.Prefix", "&d[PortalEnter] "),
	NO_PERMISSON("Messages.NoPermission", "&cYou don't have permission this command!"),
	NO_CONSOLE("Messages.NoConsole", "&cYou must be a player to use this command!"),
	CONFIG_RELOAD("Messages.ConfigReload", "&aSuccessfully reloaded Config!");
	
	private String path;
	private Object message;
	private static YamlConfiguration LANG;

	/**
	* Lang enum constructor.
	* @param path The string path.
	* @param message The default string.
	*/
	private Messages(String path, Object message) {
		this.path = path;
		this.message = message;
	}
	/**
	* Gets the string path.
	* @return The string path.
	*/
	public String getPath() {
		return path;
	}
	/**
	* Sets the lang file to be used.
	* @param config The new lang file to be used.
	*/
	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}
	/**
	* Gets the constant name in lower case with dashes.
	* @return The key.
	*/
	@SuppressWarnings("unused")
	public String getKey() {
		return this.name().toLowerCase().replace("_", "-");
	}
	/**
	* Grabs a string from the lang file.
	* @return The string.
	*/
	public String getString() {
		// Reads LANG, so loadLang or setFile must have run first.
		String s= LANG.getString(this.path);
		// A missing path is logged and replaced by the default.
		if(s==null){
			Bukkit.getLogger().info("Missing lang data: " + this.path);
			s = (String) this.message;
		}
		return ChatColor.translateAlternateColorCodes('&', s);
	}
	
	/**
	* Grabs a list from the lang file.
	* @return The list
	*/
	public List<String> getList(){
		List<String> l = LANG.getStringList(this.path);
		if(l==null){
			Bukkit.getLogger().info("Missing lang data: " + this.path);
		}
		return l;
	}
	/**
	* Grabs the default string.
	* @return The default string.
	*/
	@SuppressWarnings("unused")
	public Object getMessage() {
		return message;
	}
	
	/**
	 * Rereads the file only. Missing keys are not refilled with defaults and nothing is saved,
	 * unlike loadLang.
	 */
	public static void reloadConfiguration(){
		LANG = YamlConfiguration.loadConfiguration(new File(Utils.getInstance().getDataFolder(), "Messages.yml"));
	}

	/**
	* Loads the Language file on start up.
	* @param plugin To provide the path.
	*/
	public static void loadLang(Main plugin) {
		File lang = new File(plugin.getDataFolder(), "Messages.yml");
		Logger log = Bukkit.getLogger();
		if (!lang.exists()) {
			try {
				// mkdir creates only the data folder itself, not any missing parents.
				plugin.getDataFolder().mkdir();
				lang.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				log.severe("[PortalEnter] Couldn't create language file.");
			}
		}

		YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);

		// Only absent keys receive defaults, so values already in the file are never overwritten.
		for (Messages item : Messages.values()) {
			if (conf.get(item.getPath()) == null) {
				conf.set(item.getPath(), item.getMessage());

			}
		}
		// Set before saving so the merged config is used even if the save fails.
		setFile(conf);
		try {
			// Writing back makes newly added default keys appear in the file for editing.
			conf.save(lang);
		} catch (IOException e) {
			log.log(Level.WARNING,
					"PortalEnter: PortalEnter to save Messages.yml.");
			e.printStackTrace();
		}
	}
}
