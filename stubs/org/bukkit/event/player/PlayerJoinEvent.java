// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent
{

	/**
	 * Takes no join message, unlike Bukkit's constructor.
	 */
	public PlayerJoinEvent(Player player)
	{
		super(player);
	}

}
