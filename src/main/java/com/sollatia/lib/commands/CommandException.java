/*
 * A checked base exception for command errors; its reason string becomes the exception message.
 */
package com.sollatia.lib.commands;

public class CommandException extends Exception
{

	private static final long serialVersionUID = 17124527707790318L;

	public CommandException(String reason)
	{

		super(reason);

	}

}
