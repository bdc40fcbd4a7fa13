// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Extends no Event class, unlike Bukkit's.
 */
public abstract class PlayerEvent
{

	private final Player player;

	protected PlayerEvent(Player player)
	{
		this.player = player;
	}

	public Player getPlayer()
	{
		return player;
	}

}
