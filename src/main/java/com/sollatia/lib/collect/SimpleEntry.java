/*
 * Pairs one key with one value, both fixed at construction and taken as given, null included.
 */
package com.sollatia.lib.collect;

/**
 * A key with its value, as DynamicMap stores them.
 */
public class SimpleEntry<K, V>
{
	
	private final K key;
	private final V value;
	
	public SimpleEntry(K key, V value)
	{
		
		this.key = key;
		this.value = value;
		
	}
	
	public K getKey()
	{
		
		return key;
		
	}
	
	public V getValue()
	{
		
		return value;
		
	}
	
}
