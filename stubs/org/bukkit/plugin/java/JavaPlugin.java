// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin
{

	/**
	 * Read from the classpath here; Bukkit supplies it through its plugin class loader.
	 */
	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));

	public void onLoad()
	{
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		return false;
	}

	public PluginDescriptionFile getDescription()
	{
		return description;
	}

	public String getName()
	{
		return description.getName();
	}

	public Server getServer()
	{
		return Bukkit.getServer();
	}

}
