/*
 * Registers a three-command handler on a new CommandManager for every line, then compares what a
 * proxy sender was told with the expected handler output or red refusal. The cases cover aliases
 * and case folding, inclusive bounds with help text, the order of the player-only and permission
 * checks, subcommand matching, and a throwing handler.
 */
package com.sollatia.lib.commands;

import static org.junit.Assert.*;

import com.sollatia.lib.permissions.PermissionsManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

// The rules of CommandManager, on a small handler object of a caller's
public class CommandManagerTest
{

	public static class Handler
	{

		@Command(aliases = {"greet", "hi"}, bounds = {1, 2}, help = "/greet <name>")
		@CommandPermission("test.greet")
		public void greet(CommandSender sender, String[] args)
		{
			sender.sendMessage("hello " + args[0]);
		}

		/**
		 * set needs test.set; go has an empty node, so any player may use it.
		 */
		@Command(aliases = {"home"}, bounds = {1, 1}, playerOnly = true)
		@Subcommands(arguments = {"set", "go"}, permission = {"test.set", ""})
		public void home(CommandSender sender, String[] args)
		{
			sender.sendMessage("home " + args[0]);
		}

		@Command(aliases = {"fail"}, bounds = {0, 0})
		public void fail(CommandSender sender, String[] args)
		{
			throw new IllegalStateException("broken");
		}

	}

	private final List<String> told = new ArrayList<String>();

	// A sender of the given type, holding the given permissions, whose messages go to told
	private CommandSender sender(Class<?> type, String... permissions)
	{
		// hasPermission answers from the given list; any other call records its first argument as
		// a string, which is how sendMessage fills told.
		return (CommandSender) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> method.getName().equals("hasPermission") ? Arrays.asList(permissions).contains(args[0]) : told.add((String) args[0]));
	}

	private String run(CommandSender sender, String line)
	{
		told.clear();
		// Registered for every run because CommandManager asks the static active handler; prefix
		// [test] with the default message.
		new PermissionsManager(null, "[test]", null).registerActiveHandler();
		CommandManager manager = new CommandManager(() -> "testplugin");
		manager.registerCommands(new Handler());
		String[] words = line.split(" ");
		assertTrue(manager.executeCommandProcessErrors(new org.bukkit.command.Command(words[0]) {}, sender, Arrays.copyOfRange(words, 1, words.length), () -> "testplugin"));
		return told.toString();
	}

	@Test
	public void handlersRunUnderAnyAliasAndRefusalsAreToldInRed()
	{
		assertEquals("[hello bob]", run(sender(CommandSender.class, "test.greet"), "HI bob"));
		assertEquals("[home GO]", run(sender(Player.class), "home GO"));
		// Three words exceed bounds {1, 2}, so the red error is followed by the help text.
		assertEquals("[\u00a7cWrong number of arguments for /greet, /greet <name>]", run(sender(CommandSender.class, "test.greet"), "greet a b c"));
		assertEquals("[\u00a7c[test] You do not have permission to do that.]", run(sender(CommandSender.class), "greet bob"));
		// The console holds test.set yet is refused as not a player, showing that this check comes
		// first.
		assertEquals("[\u00a7cOnly a player can run /home]", run(sender(CommandSender.class, "test.set"), "home set"));
		assertEquals("[\u00a7cUnknown command: /nosuch]", run(sender(CommandSender.class), "nosuch"));
		assertEquals("[\u00a7c/home takes one of set, go]", run(sender(Player.class, "test.set"), "home away"));
		assertEquals("[\u00a7c[test] You do not have permission to do that.]", run(sender(Player.class), "home set"));
		assertEquals("[home set]", run(sender(Player.class, "test.set"), "home set"));
		assertEquals("[\u00a7cAn error occurred while running /fail]", run(sender(CommandSender.class), "fail"));
	}

}
