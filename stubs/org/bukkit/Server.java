// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server
{

	PluginManager getPluginManager();

	Collection<? extends Player> getOnlinePlayers();

}
