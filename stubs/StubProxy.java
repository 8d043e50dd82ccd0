// A stand-in for the BungeeCord proxy, which no registry here serves: it loads the plugin jars in a
// folder with the API's own PluginManager, as a proxy does, then reads lines typed by players and the
// console. The proxy, players and console are Mockito mocks. Usage (see the README):
//   java -cp "$(cat target/cp.txt)" stubs/StubProxy.java <plugins folder> <name>=<permission>,... ...
// Lines: "<sender> <command line>" or "tab <sender> <command line>"; the sender is a player's name or
// console, who holds every permission. A message to a sender prints as "[name] text".
import static org.mockito.Mockito.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.*;
import java.util.logging.Logger;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.PluginManager;

public class StubProxy {
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%6$s%n");
		ProxyServer proxy = mock(ProxyServer.class, RETURNS_DEEP_STUBS);
		ProxyServer.setInstance(proxy);
		when(proxy.getLogger()).thenReturn(Logger.getGlobal());
		when(proxy.getPluginsFolder()).thenReturn(new File(args[0]));
		
		//senders
		Map<String, ProxiedPlayer> players = new LinkedHashMap<>();
		for (int i = 1; i < args.length; i++) {
			String[] player = args[i].split("=", 2);
			players.put(player[0], sender(ProxiedPlayer.class, player[0], Arrays.asList(player.length > 1 ? player[1].split(",") : new String[0])));
		}
		Map<String, CommandSender> senders = new HashMap<>(players);
		senders.put("console", sender(CommandSender.class, "console", null));
		when(proxy.getConsole()).thenReturn(senders.get("console"));
		when(proxy.getPlayers()).thenReturn(players.values());
		when(proxy.getPlayer(anyString())).thenAnswer(call -> players.get(call.getArgument(0)));
		
		//plugins
		PluginManager plugins = new PluginManager(proxy);
		when(proxy.getPluginManager()).thenReturn(plugins);
		plugins.detectPlugins(new File(args[0]));
		plugins.loadPlugins();
		plugins.enablePlugins();
		
		//typed lines
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			boolean tab = line.startsWith("tab ");
			String[] words = (tab ? line.substring(4) : line).split(" ", 2);
			List<String> list = tab ? new ArrayList<>() : null;
			if (words.length < 2 || !senders.containsKey(words[0]) || !plugins.dispatchCommand(senders.get(words[0]), words[1], list)) {
				System.out.println("not handled: " + line);
			} else if (tab) System.out.println("[" + words[0] + "] " + list);
		}
	}
	
	//a player or the console; null permissions means all of them
	@SuppressWarnings("deprecation")
	static <T extends CommandSender> T sender(Class<T> type, String name, List<String> permissions) {
		T sender = mock(type);
		when(sender.getName()).thenReturn(name);
		when(sender.hasPermission(anyString())).thenAnswer(call -> permissions == null || permissions.contains(call.getArgument(0)));
		doAnswer(call -> {
			System.out.println("[" + name + "] " + call.getArgument(0));
			return null;
		}).when(sender).sendMessage(anyString());
		return sender;
	}
}
