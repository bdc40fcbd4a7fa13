// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads the plug-in that plugin.yml names and plays the README's console lines until "stop".
 */
public class StandInServer implements Server
{

	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final CommandSender console = new Console();
	private PluginManager pluginManager;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception
	{
		StandInServer server = new StandInServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			try
			{
				server.handle(line.trim());
			}
			catch (Exception e)
			{
				System.out.println("[server] " + e);
			}
		}
		server.stop();
	}

	public StandInServer() throws Exception
	{
		Bukkit.setServer(this);
		start();
	}

	private void start() throws Exception
	{
		pluginManager = new PluginManager();
		String main = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main).newInstance();
		plugin.onLoad();
		plugin.onEnable();
	}

	public void stop()
	{
		plugin.onDisable();
	}

	public void handle(String line) throws Exception
	{
		String[] words = line.split(" ");
		if (words[0].equals("join"))
		{
			OnlinePlayer player = new OnlinePlayer();
			player.name = words[1];
			player.permissions = Arrays.asList(words).subList(2, words.length);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		}
		else if (words[0].equals("quit") || words[0].equals("kick"))
			pluginManager.callEvent(words[0].equals("quit") ? new PlayerQuitEvent(players.remove(words[1])) : new PlayerKickEvent(players.remove(words[1])));
		else if (words[0].equals("reload"))
		{
			stop();
			// Makes a new instance of the already loaded class, so static fields keep their
			// values, unlike Bukkit's reload, which loads plug-in classes anew.
			start();
		}
		else if (words[0].startsWith("/"))
			dispatch(console, line);
		else if (players.containsKey(words[0]))
		{
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(players.get(words[0]), line.substring(words[0].length() + 1));
			pluginManager.callEvent(event);
			if (event.isCancelled())
				System.out.println("[server] a listener cancelled " + event.getMessage());
			else
				dispatch(event.getPlayer(), event.getMessage());
		}
		else
			System.out.println("[server] unknown line: " + line);
	}

	private void dispatch(CommandSender sender, String message)
	{
		String[] words = message.substring(1).split(" ");
		// Every slash line reaches the plug-in's onCommand, while Bukkit dispatches only commands
		// the plug-in declares.
		plugin.onCommand(sender, new Command(words[0]) {}, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public Collection<? extends Player> getOnlinePlayers()
	{
		return players.values();
	}

	// Prints what it is told without colour codes; the console holds every permission.
	private static class Console implements CommandSender
	{

		String name = "CONSOLE";
		List<String> permissions;

		public String getName()
		{
			return name;
		}

		public void sendMessage(String message)
		{
			System.out.println("[to " + getName() + "] " + message.replaceAll("\u00a7.", ""));
		}

		public boolean hasPermission(String node)
		{
			return permissions == null || permissions.contains(node);
		}

	}

	private static class OnlinePlayer extends Console implements Player
	{
	}

}
