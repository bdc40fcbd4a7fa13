/*
 * Prints each message to standard output behind its name in brackets; getLogger builds a new
 * logger on every call, holding nothing but the name.
 */
package com.sollatia.lib.logging;

/**
 * Prints messages on the console under a name.
 */
public class ConsoleLogger
{
	
	private final String name;
	
	private ConsoleLogger(String name)
	{
		
		this.name = name;
		
	}
	
	public static ConsoleLogger getLogger(String name)
	{
		
		return new ConsoleLogger(name);
		
	}
	
	public void log(String message)
	{
		
		System.out.println("[" + name + "] " + message);
		
	}
	
}
