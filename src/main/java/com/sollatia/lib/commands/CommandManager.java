/*
 * Maps lower-cased aliases to annotated handler methods and the objects holding them, then runs a
 * command through ordered checks: known alias, player-only, permission, argument count,
 * subcommand. A failed check throws a CommandException, which executeCommandProcessErrors sends to
 * the sender in red. A handler's own failure is logged to the console and reaches the sender only
 * as a generic error. A PermissionsManager must be registered as active before a guarded command
 * runs.
 */
package com.sollatia.lib.commands;

import com.sollatia.lib.bukkit.LibraryPlugin;
import com.sollatia.lib.logging.ConsoleLogger;
import com.sollatia.lib.permissions.PermissionsManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Runs the methods annotated with {@link Command}; a {@link CommandException} is told to the sender.
 */
public class CommandManager
{
	
	// Lower-case aliases with their methods and the objects that hold them
	private final Map<String, Method> methods = new HashMap<String, Method>();
	private final Map<String, Object> handlers = new HashMap<String, Object>();
	
	// Each command run names the plugin that logs a failing handler.
	public CommandManager(Plugin plugin)
	{
	}
	
	/**
	 * Registers the handler's methods that take (CommandSender, String[]) under their aliases.
	 */
	public void registerCommands(Object handler)
	{
		
		// getMethods lists public methods, inherited ones included; an alias registered again,
		// here or by another handler, replaces the earlier method and object.
		for (Method method : handler.getClass().getMethods())
		{
			
			Command command = method.getAnnotation(Command.class);
			
			if (command == null)
				continue;
			
			for (String alias : command.aliases())
			{
				
				methods.put(alias.toLowerCase(), method);
				handlers.put(alias.toLowerCase(), handler);
				
				// The helper gets the alias as written and lower-cases it itself.
				if (LibraryPlugin.willOverrideCommands())
					LibraryPlugin.getCommandOverriderHelper().addCommand(alias, this);
				
			}
			
		}
		
	}
	
	public boolean executeCommandProcessErrors(org.bukkit.command.Command command, CommandSender sender, String[] args, Plugin plugin)
	{
		
		return executeCommandProcessErrors(command.getName(), sender, args, plugin);
		
	}
	
	public boolean executeCommandProcessErrors(String name, CommandSender sender, String[] args, Plugin plugin)
	{
		
		// Only CommandException and its subclasses are caught; other exceptions from the checks
		// reach the caller.
		try
		{
			executeCommand(name.toLowerCase(), sender, args, plugin);
		}
		catch (CommandException e)
		{
			
			sender.sendMessage("\u00a7c" + e.getMessage());
			
			// A wrong argument count also sends the command's help text, found under the same
			// lower-cased alias and sent without the red code.
			if (e instanceof ArgumentOutOfBoundsException)
				sender.sendMessage(methods.get(name.toLowerCase()).getAnnotation(Command.class).help());
			
		}
		
		// Always true, so the caller reads every command as handled, failed or not.
		return true;
		
	}
	
	private void executeCommand(String name, CommandSender sender, String[] args, Plugin plugin) throws CommandException
	{
		
		Method method = methods.get(name);
		
		if (method == null)
			throw new UnhandledCommandException("Unknown command: /" + name);
		
		Command command = method.getAnnotation(Command.class);
		CommandPermission permission = method.getAnnotation(CommandPermission.class);
		Subcommands subcommands = method.getAnnotation(Subcommands.class);
		
		// The checks run in this order, so a console running a player-only command is refused for
		// that before any permission or count check.
		if (command.playerOnly() && !(sender instanceof Player))
			throw new CommandException("Only a player can run /" + name);
		
		if (permission != null)
			PermissionsManager.getActiveHandler().checkPermission(sender, permission.value());
		
		// Both bounds are inclusive: with bounds {1, 2}, one or two arguments pass and three fail.
		if (args.length < command.bounds()[0] || args.length > command.bounds()[1])
			throw new ArgumentOutOfBoundsException("Wrong number of arguments for /" + name);
		
		if (subcommands != null)
		{
			
			// The first argument picks a subcommand ignoring case, and its position picks the node
			// in the parallel permission array; with arguments {set, go} and permission {test.set,
			// ...}, set needs test.set. No arguments count as no match.
			int index = args.length == 0 ? -1 : indexOf(subcommands.arguments(), args[0]);
			
			if (index == -1)
				throw new MalformattedCommandException("/" + name + " takes one of " + String.join(", ", subcommands.arguments()));
			
			PermissionsManager.getActiveHandler().checkPermission(sender, subcommands.permission()[index]);
			
		}
		
		try
		{
			// Runs on the object registered under this alias; a CommandException thrown inside the
			// handler arrives wrapped in InvocationTargetException, so it also ends as the generic
			// error.
			method.invoke(handlers.get(name), sender, args);
		}
		catch (Exception e)
		{
			
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			
			ConsoleLogger.getLogger(plugin.getName()).log("/" + name + " failed: " + cause);
			
			throw new CommandMethodInvocationException("An error occurred while running /" + name);
			
		}
		
	}
	
	/**
	 * Returns the first position whose entry equals the argument ignoring case, or -1 when none
	 * does.
	 */
	private static int indexOf(String[] arguments, String argument)
	{
		
		for (int index = 0; index < arguments.length; index ++)
			if (arguments[index].equalsIgnoreCase(argument))
				return index;
		
		return -1;
		
	}
	
}
