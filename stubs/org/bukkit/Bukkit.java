// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit
{

	private static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static void setServer(Server newServer)
	{
		// Replaces any earlier server; Bukkit refuses a second.
		server = newServer;
	}

	public static PluginManager getPluginManager()
	{
		return server.getPluginManager();
	}

	public static Collection<? extends Player> getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}

}
