/*
 * Builds one refusal text from a prefix and a message, falling back to a default message when it
 * is null, and throws that text as a CommandException when a sender lacks a node. The last
 * instance registered is the one CommandManager asks.
 */
package com.sollatia.lib.permissions;

import com.sollatia.lib.commands.CommandException;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

/**
 * Answers permission checks through the server's own permissions.
 */
public class PermissionsManager
{
	
	// The handler that CommandManager asks
	private static PermissionsManager activeHandler;
	
	private final String refusal;
	
	public PermissionsManager(Server server, String prefix, String deniedMessage)
	{
		
		// Prefix [test] with a null message gives: [test] You do not have permission to do that.
		this.refusal = prefix + " " + (deniedMessage == null ? "You do not have permission to do that." : deniedMessage);
		
	}
	
	public void registerActiveHandler()
	{
		
		activeHandler = this;
		
	}
	
	public static PermissionsManager getActiveHandler()
	{
		
		return activeHandler;
		
	}
	
	/**
	 * Refuses a sender who lacks a non-empty node.
	 */
	public void checkPermission(CommandSender sender, String node) throws CommandException
	{
		
		if (!node.isEmpty() && !sender.hasPermission(node))
			throw new CommandException(refusal);
		
	}
	
}
