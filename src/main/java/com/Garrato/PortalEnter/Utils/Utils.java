/*
 * Static helpers that return the plugin instance stored on enable and turn & color codes into
 * formatting.
 */
package com.Garrato.PortalEnter.Utils;

import com.Garrato.PortalEnter.Main;

import org.bukkit.ChatColor;

public class Utils {
	
    public static Main getInstance() {
        return Main.INSTANCE;
    }
    
	public static String translate(String str) {
		return ChatColor.translateAlternateColorCodes('&', str);
	}
        
}
