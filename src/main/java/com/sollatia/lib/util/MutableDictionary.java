/*
 * String-keyed map of any values that iterates in first-insertion order; putting a key again keeps
 * its place.
 */
package com.sollatia.lib.util;

import java.util.LinkedHashMap;

/**
 * Entries by key, in the order they were first put.
 */
public class MutableDictionary extends LinkedHashMap<String, Object>
{
	
	private static final long serialVersionUID = 5215338927601448L;
	
	public boolean hasKey(String key)
	{
		
		return containsKey(key);
		
	}
	
}
