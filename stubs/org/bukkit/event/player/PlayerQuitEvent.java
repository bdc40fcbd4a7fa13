// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent
{

	/**
	 * Takes no quit message, unlike Bukkit's constructor.
	 */
	public PlayerQuitEvent(Player player)
	{
		super(player);
	}

}
