/*
 * A CommandException subtype that only forwards a reason message and can be caught separately by
 * its type.
 */
package com.sollatia.lib.commands;

public class UnhandledCommandException extends CommandException
{

	private static final long serialVersionUID = 47749220015843974L;

	public UnhandledCommandException(String reason)
	{

		super(reason);

	}

}
