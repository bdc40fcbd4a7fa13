/*
 * A runtime-retained annotation holding one permission string, which is empty by default.
 */
package com.sollatia.lib.commands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandPermission
{

	String value() default "";

}
