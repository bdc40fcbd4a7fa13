/*
 * A runtime-retained annotation that pairs an array of argument strings with an array of
 * permission strings.
 */
package com.sollatia.lib.commands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to control subcommand pool
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface Subcommands
{

	String[] arguments();

	String[] permission();

}
