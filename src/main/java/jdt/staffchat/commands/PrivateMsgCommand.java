/*
 * Handles the /msg command on the proxy: when the msg-enabled setting is on and the sender holds
 * privatemsg.use, it finds an online player by the first argument, joins the remaining arguments
 * into a message, and sends formatted copies to both sender and target. Formats and error texts
 * come from the plugin config and pass through main.color, and messages from senders other than
 * the console can be echoed to the log. Tab completion offers online player names for the first
 * argument only.
 */
package jdt.staffchat.commands;

import java.util.HashSet;
import java.util.Set;

import jdt.staffchat.Main;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

public class PrivateMsgCommand extends Command implements TabExecutor {
	private Main main;
	
	public PrivateMsgCommand(Main pl) {
		super("msg");
		this.main = pl;
	}
	
	public void execute(CommandSender sender, String[] args) {
		//message enabled?
		if (!main.config.getBoolean("msg-enabled")) {return;}
		
		//executing
		if (sender.hasPermission("privatemsg.use")) {
			//args
			if (args.length == 0) {sender.sendMessage(getMsgMsg("please-enter-a-playername"));return;}
			
			//is online?
			ProxiedPlayer target = main.getProxy().getPlayer(args[0]);
			// An unknown or offline name gets the same prompt as a missing name.
			if (target == null) {
				sender.sendMessage(getMsgMsg("please-enter-a-playername"));
				return;
			}
			
			//have message?
			if (args.length == 1) {
				sender.sendMessage(getMsgMsg("please-enter-a-message").replaceAll("%player%", args[0]));
				return;
			}
			
			//setting message
			String finalMsgtoTarget = null, finalMsgtoSender = null, message = "";
			// Skips the element that is the same object as args[0] and prefixes every other word
			// with a space, so args {"Bob","hi","all"} give " hi all".
			for (String msg : args) if (msg != args[0]) message = message + " " + msg; //this is the message
			// The message is inserted after main.color has run on the format, so the typed text
			// itself is not passed through main.color.
			finalMsgtoSender = main.color(main.config.getString("message-send-format")).replaceAll("%player%", target.getName()).replace("%message%", message);
			finalMsgtoTarget = main.color(main.config.getString("message-received-format")).replaceAll("%player%", sender.getName()).replace("%message%", message);
			
			//sending
			sender.sendMessage(finalMsgtoSender);
			target.sendMessage(finalMsgtoTarget);
			
			//show to console?
			if (main.config.getBoolean("show-private-msg-in-console") && sender != main.getProxy().getConsole()) {
				String consolemsg = main.color(main.config.getString("console-spy-format")).replaceAll("%player%", sender.getName()).replaceAll("%target%", target.getName()).replace("%message%", message);
				main.getLogger().info(consolemsg);
			}
		} else sender.sendMessage(getMsgMsg("not-have-permission-priv-msg"));
	}
	
	/**
	 * Only the first argument completes, to the names of all online players. A disabled feature or
	 * missing permission returns no names.
	 */
	public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
		//msg enabled?
		if (!main.config.getBoolean("msg-enabled")) {return new HashSet<String>();}
				
		//permission
		if (!sender.hasPermission("privatemsg.use")) return new HashSet<String>();
		
		//tab complete
		Set<String> players = new HashSet<String>();
		if (args.length == 1) {
			// A null player collection yields a set holding only an empty string rather than an
			// empty set.
			if (main.getProxy().getPlayers() == null) {
				players.add("");
				return players;
			}
			
			for (ProxiedPlayer proxiedPlayer : main.getProxy().getPlayers()) {
				players.add(proxiedPlayer.getName());
			}
			return players;
		} else {
			players.add("");
			return players;
		}
	}
	
	//FUNCTIONS
	private String getMsgMsg(String path) {
	  // The prefix and the looked-up text are joined with one space before coloring.
	  return main.color(main.config.getString("msg-prefix") + " " + main.config.getString(path));
	}

}
