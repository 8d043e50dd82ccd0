/*
 * Proxy plugin that, on enable, copies the bundled config.yml into its data folder if absent,
 * loads it, then registers the staff-chat and private-message commands with this instance so they
 * can read messages through getMsg, which translates '&' colour codes.
 */
package jdt.staffchat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import jdt.staffchat.commands.PrivateMsgCommand;
import jdt.staffchat.commands.StaffChatCommand;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * The class the proxy loads: reads config.yml and registers /sc and /msg.
 */
public class Main extends Plugin {
	/**
	 * Stays null until onEnable loads it, so getMsg only works after enabling.
	 */
	public Configuration config;
	
	public void onEnable() {
		File file = new File(getDataFolder(), "config.yml");
		try {
			//default config
			if (!file.exists()) {
				// Creates the data folder first so the copy has a target directory.
				getDataFolder().mkdirs();
				try (InputStream in = getResourceAsStream("config.yml")) {Files.copy(in, file.toPath());}
			}
			
			//loading
			config = ConfigurationProvider.getProvider(YamlConfiguration.class).load(file);
		} catch (IOException e) {throw new RuntimeException(e);}
		
		//commands
		getProxy().getPluginManager().registerCommand(this, new StaffChatCommand(this));
		// Registered after loading, so commands always see a loaded config.
		getProxy().getPluginManager().registerCommand(this, new PrivateMsgCommand(this));
	}
	
	public String color(String text) {
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	
	public String getMsg(String path) {
		return color(config.getString(path));
	}
}
