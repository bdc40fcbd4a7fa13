/*
 * A CommandException subtype that carries only a reason string and can be caught by its type.
 */
package com.sollatia.lib.commands;

public class CommandMethodInvocationException extends CommandException
{

	private static final long serialVersionUID = 9407231027666806L;

	public CommandMethodInvocationException(String reason)
	{

		super(reason);

	}

}
