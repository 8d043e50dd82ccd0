/*
 * Handles /sc: for a sender with staffchat.use, all arguments are joined, colored and broadcast to
 * each online player holding the same permission, and optionally logged.
 */
package jdt.staffchat.commands;

import java.util.logging.Level;

import jdt.staffchat.Main;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StaffChatCommand extends Command {
	private Main main;

	public StaffChatCommand(Main pl) {
		super("sc");
		this.main = pl;
	}

	public void execute(CommandSender sender, String[] args) {
		if(!sender.hasPermission("staffchat.use")) {
			sender.sendMessage(main.getMsg("prefix") + main.getMsg("not-have-permission"));
		}else {
			if(args.length == 0 || args[0] == null) {
				sender.sendMessage(main.getMsg("prefix") + main.getMsg("no-message"));
			}else {
				String mensaje = "";
				for (String mensajefor : args) {
					// Each word gets a leading space, so args {"hi","all"} become " hi all" and
					// lines read "Name: hi all".
					mensaje = mensaje + " " + mensajefor;
				}
				
				// The color setting is prepended before & codes are translated, so codes typed in
				// the message are translated too.
				mensaje = ChatColor.translateAlternateColorCodes('&', main.config.getString("messages-color") + mensaje);
				// Only connected players are iterated, so a console sender gets no copy here.
				for (ProxiedPlayer all : ProxyServer.getInstance().getPlayers()) {
					if (all.hasPermission("staffchat.use")) {
						all.sendMessage(main.getMsg("prefix") + sender.getName() + ":" + mensaje);
					}
				}
				
				if (main.config.getBoolean("show-messages-in-console"))
					main.getLogger().log(Level.INFO, main.getMsg("prefix") + sender.getName() + ":" + mensaje); 
			}
		}
	}
}
