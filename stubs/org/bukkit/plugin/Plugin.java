// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.plugin;

public interface Plugin
{

	/**
	 * Bukkit's Plugin declares many more methods.
	 */
	String getName();

}
