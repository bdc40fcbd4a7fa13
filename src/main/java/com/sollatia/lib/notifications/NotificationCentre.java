/*
 * One shared centre stores messages by player name in a notifications table. didFinishLoading
 * opens MySQL or SQLite storage from the library configuration, the notify command inserts a row,
 * and playerSessionDidStart sends a player's rows and deletes them. shutdownCentre closes the
 * connection, after which prepare refuses every statement. Storage errors go only to the console,
 * never to the sender or player.
 */
package com.sollatia.lib.notifications;

import com.sollatia.lib.bukkit.LibraryPlugin;
import com.sollatia.lib.commands.Command;
import com.sollatia.lib.commands.CommandPermission;
import com.sollatia.lib.config.PropertyConfiguration;
import com.sollatia.lib.logging.ConsoleLogger;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Keeps notifications in SQLite or MySQL until the player's next session starts.
 */
public class NotificationCentre
{
	
	private static final NotificationCentre centre = new NotificationCentre();
	
	// Null while the storage is closed
	private Connection connection;
	
	public static NotificationCentre sharedCentre()
	{
		
		return centre;
		
	}
	
	public void didFinishLoading()
	{
		
		PropertyConfiguration config = LibraryPlugin.getConfigData();
		
		try
		{
			
			// Any other storage type, or none, selects SQLite in plugins/libpsanker under the
			// configured sqlite-database name with .db added.
			if ("mysql".equalsIgnoreCase(config.getString("notification-storage-type")))
				connection = DriverManager.getConnection("jdbc:mysql://" + config.getString("mysql-hostname") + ":" + config.getString("mysql-port") + "/" + config.getString("mysql-database"), config.getString("mysql-username"), config.getString("mysql-password"));
			else
			{
				
				new File("plugins/libpsanker").mkdirs();
				connection = DriverManager.getConnection("jdbc:sqlite:plugins/libpsanker/" + config.getString("sqlite-database") + ".db");
				
			}
			
			connection.createStatement().execute("CREATE TABLE IF NOT EXISTS notifications (id INTEGER PRIMARY KEY, player VARCHAR(64) NOT NULL, message TEXT NOT NULL)");
			
		}
		catch (SQLException e)
		{
			// A failed open leaves the connection as it was, null on first load, so prepare then
			// refuses each statement.
			log(e);
		}
		
	}
	
	/**
	 * The bounds need a player name and at least one word; every word after the name goes into the
	 * message, joined by single spaces.
	 */
	@Command(aliases = {"notify"}, bounds = {2, Integer.MAX_VALUE}, help = "\u00a7c/notify <player> <message>")
	@CommandPermission("libpsanker.notify")
	public void postNotification(CommandSender sender, String[] args)
	{
		
		// Ids count up, so they keep the notifications in the order they were posted.
		try (PreparedStatement insert = prepare("INSERT INTO notifications (id, player, message) SELECT COALESCE(MAX(id), 0) + 1, ?, ? FROM notifications"))
		{
			
			// With rows 1 and 2 stored the new id is 3; COALESCE gives 1 when the table is empty.
			insert.setString(1, args[0]);
			insert.setString(2, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
			insert.executeUpdate();
			
			// The confirmation follows only a successful insert; on failure the sender hears
			// nothing.
			sender.sendMessage("Notification for " + args[0] + " stored");
			
		}
		catch (SQLException e)
		{
			log(e);
		}
		
	}
	
	/**
	 * Sends the player their notifications, oldest first, and deletes them.
	 */
	public void playerSessionDidStart(Player player)
	{
		
		try (PreparedStatement select = prepare("SELECT message FROM notifications WHERE player = ? ORDER BY id"); PreparedStatement delete = prepare("DELETE FROM notifications WHERE player = ?"))
		{
			
			select.setString(1, player.getName());
			
			ResultSet result = select.executeQuery();
			
			while (result.next())
				player.sendMessage(result.getString(1));
			
			// Messages are sent before the delete runs, so if the delete fails they are sent again
			// at the next session.
			delete.setString(1, player.getName());
			delete.executeUpdate();
			
		}
		catch (SQLException e)
		{
			log(e);
		}
		
	}
	
	public void shutdownCentre()
	{
		
		try
		{
			if (connection != null)
				connection.close();
		}
		catch (SQLException e)
		{
			log(e);
		}
		
		// Cleared even when close fails, so prepare refuses statements from now on.
		connection = null;
		
	}
	
	private PreparedStatement prepare(String sql) throws SQLException
	{
		
		if (connection == null)
			throw new SQLException("The notification storage is not open");
		return connection.prepareStatement(sql);
		
	}
	
	private void log(SQLException e)
	{
		
		ConsoleLogger.getLogger(LibraryPlugin.getInstance().getName()).log("Notification storage: " + e.getMessage());
		
	}
	
}
