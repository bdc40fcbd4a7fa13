/*
 * Drives the library plugin through StandInServer console lines and asserts on what reaches
 * System.out, which start redirects into a buffer. One test checks that factory settings are
 * written only when no configuration exists and then keep later edits, and that player wrappers
 * follow joins, reloads and kicks. Two more check that notifications outlive a restart, arrive
 * oldest first, come only once, and that only the override helper cancels a player's command line.
 */
package com.sollatia.lib.bukkit;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.bukkit.Bukkit;
import org.bukkit.StandInServer;
import org.bukkit.entity.Player;
import org.junit.Test;

/**
 * Runs the plug-in in the stand-in server, in target/, through its console lines.
 */
public class LibraryPluginTest
{

	private static final File CONFIG = new File("plugins/libpsanker/config.properties");

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	// Starts a server on the given configuration (null: the first run) and plays the lines
	private StandInServer start(String config, String... lines) throws Exception
	{
		System.setOut(new PrintStream(out, true));
		// Deleting the file makes a null configuration a first run; any other text is saved with
		// reset=no and sqlite-database=test put in front.
		CONFIG.delete();
		if (config != null)
		{
			CONFIG.getParentFile().mkdirs();
			Files.write(CONFIG.toPath(), ("reset=no\nsqlite-database=test\n" + config).getBytes());
		}
		return play(new StandInServer(), lines);
	}

	private static StandInServer play(StandInServer server, String... lines) throws Exception
	{
		for (String line : lines)
			server.handle(line);
		return server;
	}

	@Test
	public void factorySettingsOnTheFirstRunOnlyAndOneWrapperEachAfterReload() throws Exception
	{
		StandInServer server = start(null, "join alice", "join bob", "reload", "quit bob");
		Player alice = Bukkit.getOnlinePlayers().iterator().next();
		assertEquals("alice", LibraryPlugin.getLibraryPlayer(alice).getName());
		play(server, "kick alice").stop();
		assertNull(LibraryPlugin.getLibraryPlayer(alice));
		Files.write(CONFIG.toPath(), "mysql-port=3307\n".getBytes(), StandardOpenOption.APPEND);
		new StandInServer().stop();
		// Two pieces mean the text appeared exactly once: on the first start, not on the reload or
		// the later server.
		assertEquals(2, out.toString().split("Factory settings loaded").length);
		String saved = new String(Files.readAllBytes(CONFIG.toPath()));
		// The saved file keeps the appended port next to the database name written on the first
		// run.
		assertTrue(saved, saved.contains("reset=no") && saved.contains("mysql-port=3307") && saved.contains("sqlite-database=minecraft"));
	}

	@Test
	public void notificationsOutliveARestartAndComeOldestFirstOnSQLiteThroughTheOverrideHelper() throws Exception
	{
		deliversOldestFirst("override-other-commands=true\nnotification-storage-type=sqlite");
	}

	@Test
	public void notificationsOutliveARestartAndComeOldestFirstOnMySQLThroughOnCommand() throws Exception
	{
		// Needs a MySQL server reachable with these settings.
		deliversOldestFirst("override-other-commands=false\nnotification-storage-type=mysql\nmysql-hostname=127.0.0.1\nmysql-port=3306\nmysql-database=test\nmysql-username=root\nmysql-password=");
	}

	// dora's first join takes what earlier runs left
	private void deliversOldestFirst(String config) throws Exception
	{
		start(config, "join dora", "quit dora", "/notify dora Welcome back").stop();
		StandInServer server = play(new StandInServer(), "join erin libpsanker.notify", "erin /notify dora second one", "join dora");
		// Only the SQLite configuration contains =true, so only there must a listener cancel the
		// line.
		assertEquals(config.contains("=true"), out.toString().contains("cancelled /notify dora second one"));
		assertTrue(out.toString(), out.toString().endsWith("[to dora] Welcome back\n[to dora] second one\n"));
		int delivered = out.size();
		play(server, "quit dora", "join dora").stop();
		// An unchanged byte count shows the second join received nothing and nothing else was
		// printed.
		assertEquals(delivered, out.size());
	}

}
