/*
 * A CommandException subtype that only passes its reason up, so callers can catch it by type.
 */
package com.sollatia.lib.commands;

public class ArgumentOutOfBoundsException extends CommandException
{

	private static final long serialVersionUID = 37193865765124786L;

	public ArgumentOutOfBoundsException(String reason)
	{

		super(reason);

	}

}
