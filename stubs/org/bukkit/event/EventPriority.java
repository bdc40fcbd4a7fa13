// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.event;

public enum EventPriority
{

	/**
	 * Bukkit also has LOW, HIGH and MONITOR.
	 */
	LOWEST, NORMAL, HIGHEST

}
