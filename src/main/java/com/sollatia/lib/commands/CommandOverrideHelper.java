/*
 * Catches player command lines whose alias a CommandManager registered here and runs them through
 * that manager as the player, cancelling the event so the line goes no further. It registers
 * itself as a listener of the library plugin when built, so LibraryPlugin's instance must exist
 * first.
 */
package com.sollatia.lib.commands;

import com.sollatia.lib.bukkit.LibraryPlugin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Takes the library's commands from a player before other plugins see them.
 */
public class CommandOverrideHelper implements Listener
{
	
	// Lower-case aliases with the managers that run them
	private final Map<String, CommandManager> commands = new HashMap<String, CommandManager>();
	
	public CommandOverrideHelper()
	{
		
		Bukkit.getPluginManager().registerEvents(this, LibraryPlugin.getInstance());
		
	}
	
	public void addCommand(String alias, CommandManager manager)
	{
		
		commands.put(alias.toLowerCase(), manager);
		
	}
	
	/**
	 * LOWEST priority puts this listener among the first to see the line.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onPlayerCommandPreprocess(PlayerCommandPreprocessEvent event)
	{
		
		// Drops the leading slash and splits on single spaces: /Notify dora hi gives alias Notify
		// and arguments dora, hi.
		String[] words = event.getMessage().substring(1).split(" ");
		CommandManager manager = commands.get(words[0].toLowerCase());
		
		if (manager == null)
			return;
		
		event.setCancelled(true);
		
		manager.executeCommandProcessErrors(words[0], event.getPlayer(), Arrays.copyOfRange(words, 1, words.length), LibraryPlugin.getInstance());
		
	}
	
}
