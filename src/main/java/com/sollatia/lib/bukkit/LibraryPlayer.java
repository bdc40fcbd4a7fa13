/*
 * Wraps an online player by the name it has when wrapped; two wrappers are equal when those names
 * match exactly, case included.
 */
package com.sollatia.lib.bukkit;

import org.bukkit.entity.Player;

/**
 * Wrapper of an online player; two wrappers of the same name are equal.
 */
public class LibraryPlayer
{
	
	private final String name;
	
	public LibraryPlayer(Player player)
	{
		
		this.name = player.getName();
		
	}
	
	public String getName()
	{
		
		return name;
		
	}
	
	@Override
	public boolean equals(Object other)
	{
		
		return other instanceof LibraryPlayer && ((LibraryPlayer) other).name.equals(name);
		
	}
	
}
