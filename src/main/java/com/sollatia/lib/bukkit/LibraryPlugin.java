/*
 * Runs the library as a Bukkit plugin. onLoad records the shared instance, loads the property
 * configuration, applies factory defaults when the "reset" key is missing or "yes", and builds the
 * CommandManager; onEnable needs that manager, so it must follow onLoad. onEnable then registers
 * listeners, permissions, the optional command overrider and notification-centre commands. It also
 * wraps players already online, and join, quit and kick events keep the static LibraryPlayer list
 * current. onDisable shuts the notification centre down and saves the configuration.
 */
package com.sollatia.lib.bukkit;

import com.sollatia.lib.commands.CommandManager;
import com.sollatia.lib.commands.CommandOverrideHelper;
import com.sollatia.lib.config.PropertyConfiguration;
import com.sollatia.lib.logging.ConsoleLogger;
import com.sollatia.lib.notifications.NotificationCentre;
import com.sollatia.lib.permissions.PermissionsManager;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class LibraryPlugin extends JavaPlugin implements Listener
{
	
	// The plugin instance
	private static LibraryPlugin instance;
	
	// The command overriding class
	private static CommandOverrideHelper overrider;
	
	// The permission handler
	private PermissionsManager perms;
	
	// The command manager
	private CommandManager commandManager;
	
	// The plugin description file
	private PluginDescriptionFile pdf;
	
	/**
	 * Static and shared through getConfigData; it is read in onLoad and written back in onDisable.
	 */
	private static PropertyConfiguration config = new PropertyConfiguration("config", "/libpsanker");
	
	// Library players list
	private static List<LibraryPlayer> libPlayers = new LinkedList<LibraryPlayer>();
	
	@Override
	public void onDisable()
	{
		
		NotificationCentre.sharedCentre().shutdownCentre();
		config.save();
		
	}

	@Override
	public void onLoad()
	{
		
		// Set first so getInstance returns this plugin to anything created later during loading.
		instance = this;
		
		// Loaded before the reset check so that check sees the stored values.
		config.load();
		
		// A missing key (null) or "yes" in any letter case triggers the defaults.
		// loadFactorySettings writes "no", so a later load keeps the user's values.
		if (getConfigData().getString("reset") == null || getConfigData().getString("reset").equalsIgnoreCase("yes"))
			loadFactorySettings();
		
		// Created at load time; onEnable and onCommand both dereference it without a null check.
		commandManager = new CommandManager(this);
		
	}

	@Override
	public void onEnable()
	{
		
		pdf = this.getDescription();
		
		// Registers this object for its three @EventHandler methods.
		Bukkit.getPluginManager().registerEvents(this, this);

		perms = new PermissionsManager(getServer(), "[libpsanker]", null);
		
		// When the flag is off, overrider stays null and willOverrideCommands returns false.
		if (getConfigData().getBoolean("override-other-commands"))
			createOverrider();
		
		commandManager.registerCommands(NotificationCentre.sharedCentre());
		
		perms.registerActiveHandler();
		
		// No join event fires for players already online when the plugin is enabled, so they are
		// wrapped here; addLibraryPlayer skips duplicates.
		for (Player p : Bukkit.getOnlinePlayers())
			addLibraryPlayer(new LibraryPlayer(p));
		
		// Called only after commands, permissions and the player list are set up.
		NotificationCentre.sharedCentre().didFinishLoading();
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerJoin(PlayerJoinEvent event)
	{

		// The entry is added before the centre is told the session started.
		addLibraryPlayer(new LibraryPlayer(event.getPlayer()));
		
		NotificationCentre.sharedCentre().playerSessionDidStart(event.getPlayer());
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerQuit(PlayerQuitEvent event)
	{
		
		// If a kick is followed by a quit, the second lookup returns null.
		// removeLibraryPlayer(null) then does nothing, because the list holds no null.
		removeLibraryPlayer(getLibraryPlayer(event.getPlayer()));
		
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerKick(PlayerKickEvent event)
	{
		
		removeLibraryPlayer(getLibraryPlayer(event.getPlayer()));
		
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		
		// Every command for this plugin goes through CommandManager, and its boolean goes back to
		// Bukkit unchanged.
		return commandManager.executeCommandProcessErrors(command, sender, args, this);

	}
	
	public static void addLibraryPlayer(LibraryPlayer lp)
	{
		
		// Entries equal to one already stored are not added again.
		if (!libPlayers.contains(lp))
			libPlayers.add(lp);
		
	}
	
	public static void removeLibraryPlayer(LibraryPlayer lp)
	{
		
		// A null or absent entry leaves the list unchanged.
		if (libPlayers.contains(lp))
			libPlayers.remove(lp);
		
	}
	
	public static LibraryPlayer getLibraryPlayer(Player p)
	{
		
		// Linear search by player name; it returns null when no entry matches, for example before
		// the join handler has run.
		for (LibraryPlayer lp : libPlayers)
			if (p.getName().equals(lp.getName()))
				return lp;
		
		return null;
		
	}
	
	/**
	 * @return plugin instance
	 */
	public static LibraryPlugin getInstance()
	{
		return instance;
	}
	
	/**
	 * @return command overriding helper
	 */
	public static CommandOverrideHelper getCommandOverriderHelper()
	{
		return overrider;
	}
	
	private void createOverrider()
	{
		
		// Static field set from an instance method, so it is shared by every caller of
		// getCommandOverriderHelper.
		overrider = new CommandOverrideHelper();
		
	}
	
	public static boolean willOverrideCommands()
	{
		
		return overrider != null;
		
	}
	
	/**
	 * @return the configuration
	 */
	public static PropertyConfiguration getConfigData()
	{
		
		return config;
		
	}
	
	/**
	 * Overwrites every listed key with its default, then logs a banner and a confirmation line.
	 */
	public void loadFactorySettings()
	{
		
		getConfigData().setBoolean("override-other-commands", true);
		getConfigData().setString("notification-storage-type", "sqlite");
		getConfigData().setString("mysql-username", "username");
		getConfigData().setString("mysql-password", "password");
		getConfigData().setString("mysql-hostname", "hostname");
		getConfigData().setString("mysql-port", "5000");
		getConfigData().setString("mysql-database", "minecraft");
		getConfigData().setString("sqlite-database", "minecraft");
		// Writing "no" stops onLoad from applying the defaults again on the next start.
		getConfigData().setString("reset", "no");
		
		ConsoleLogger.getLogger(getName()).log("| ========================================== |");
		ConsoleLogger.getLogger(getName()).log("| * libpsanker                               |");
		ConsoleLogger.getLogger(getName()).log("| *                                          |");
		ConsoleLogger.getLogger(getName()).log("| * Collection of great tools by devuser     |");
		ConsoleLogger.getLogger(getName()).log("| *                                          |");
		ConsoleLogger.getLogger(getName()).log("| * Built by: devuser                        |");
		ConsoleLogger.getLogger(getName()).log("| *                                          |");
		ConsoleLogger.getLogger(getName()).log("| ========================================== |");
		ConsoleLogger.getLogger(getName()).log("Factory settings loaded");
		
	}
	
}
