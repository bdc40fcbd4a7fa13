/*
 * A runtime-retained annotation that gives a command its aliases and bounds. It also has default
 * help text and a player-only flag that defaults to false.
 */
package com.sollatia.lib.commands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for defining commands
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Command
{

	String[] aliases();

	int[] bounds();

	String help() default "§cNo help is provided for this command";
	
	boolean playerOnly() default false;

}
