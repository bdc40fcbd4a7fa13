package com.sollatia.lib.collect;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

/**
 * <p>
 * A dynamic map, or dictionary, backed by an array that grows and shrinks
 * as entries are inserted and removed.
 * </p>
 */
@SuppressWarnings("rawtypes")
public final class DynamicMap<K, V> implements Iterable<SimpleEntry>
{

	// fields
	private int capacity = 16;
	private int resizeCounter = capacity;
	private long createdAt = System.currentTimeMillis();
	private int count = 0;
	private SimpleEntry[] map = new SimpleEntry[capacity];
	
	/**
	 * <p>
	 * Insertion method, does not check to see if the entry already exists.
	 * </p>
	 */
	public void insert(K key, V value)
	{
		
		// Grows when count reaches the last index, so a free slot always follows the entries.
		if (count == map.length - 1)
			doSizeIncrease();
		
		SimpleEntry entry = new SimpleEntry(key, value);
		
		map[count] = entry;
		
		count ++;
		
	}

	/**
	 * <p>
	 * Remove call
	 * </p>
	 */
	public void remove(K key)
	{
		
		// Removing a key that is absent does nothing.
		if (!contains(key))
			return;
		
		int index = findIndex(key);
		 
		map[index] = null;
		
		shuffleBack(index);
		
		doSizeDecrease();

	}
	
	/**
	 * <p>
	 * Returns null if it does not exist
	 * </p>
	 */
	@SuppressWarnings("unchecked")
	public V get(K key)
	{
		
		if (!contains(key))
			return null;
		return (V) map[findIndex(key)].getValue();
		
	}
	
	/**
	 * <p>
	 * Returns whether an entry with the given key exists.
	 * </p>
	 */
	public boolean contains(K key)
	{

		int index = findIndex(key);
		
		if (index == -1)
			return false;
		return true;
		
	}
	
	/**
	 * <p>
	 * Returns the number of entries in the map.
	 * </p>
	 */
	public int length()
	{
		// Counts entries only up to the first empty slot.
		int len = 0;
		
		for (int index = 0; index < map.length; index ++)
		{
			
			if (map[index] == null)
				break;
			len ++;
			
		}
		
		return len;
		
	}
	
	/**
	 * <p>
	 * INTERNAL USE
	 * </p>
	 */
	private void shuffleBack(int index)
	{
		
		if (map[index] != null)
			return;
		// Shifts later entries one slot left and stops at two consecutive empty slots.
		for (int j = index; j < map.length - 1; j ++)
		{
			
			if (map[j] == null && map[j + 1] == null)
				break;
			map[j] = map[j + 1];
			
		}
		
		count --;
		
	}
	
	/**
	 * <p>
	 * INTERNAL USE
	 * </p>
	 */
	private void doSizeIncrease()
	{

		// Each growth decrements the counter. When it reaches zero, capacity doubles and the
		// counter restarts at that capacity.
		resizeCounter --;
		if (resizeCounter == 0)
		{
			
			capacity *= 2;
			resizeCounter = capacity;
			
		}
		
		// growth amount depends on the time elapsed since creation
		long elapsed = System.currentTimeMillis() - createdAt;
		
		// Elapsed time is kept between 1 ms and 100 × resizeCounter; with a counter of 15 the cap is 1500 ms.
		elapsed = Math.max(1, clampDuration(elapsed));
		
		double ratio = (double) resizeCounter / elapsed;
		ratio = Math.ceil(ratio);

		// For example, a counter of 15 and 5 ms elapsed gives 15 / 5 = 3 extra slots.
		int newLength = map.length + (int)ratio;
		
		SimpleEntry[] newMap = new SimpleEntry[newLength];
		
		for (int index = 0; index < map.length; index ++)
			newMap[index] = map[index];
		
		map = newMap;

	}
	
	/**
	 * <p>
	 * INTERNAL USE
	 * </p>
	 */
	private void doSizeDecrease()
	{
		
		int len = length();
		
		// Shrinks when the free slots outnumber half the entries. For example, 10 entries in 32
		// slots gives 22 > 5, so the array becomes 12 slots.
		if (map.length - len > len / 2)
		{
			
			SimpleEntry[] newMap = new SimpleEntry[len + 2];
			
			for (int index = 0; index < len; index ++)
				newMap[index] = map[index];
			
			map = newMap;
			
		}

	}
	
	/**
	 * <p>
	 * INTERNAL USE
	 * </p>
	 */
	private long clampDuration(long duration)
	{

		if (duration > 100 * resizeCounter)
			return 100 * resizeCounter;
		return duration;
		
	}
	
	/**
	 * <p>
	 * INTERNAL USE
	 * </p>
	 */
	@SuppressWarnings("unchecked")
	private int findIndex(K key)
	{

		/*
		 * Searches with four cursors: one from each end moving inward and two
		 * from the middle moving outward, comparing keys with equals, until
		 * each end cursor passes the middle one it meets near a quarter mark.
		 * Returns -1 if nothing matched, and for an empty map.
		 */
		
		int last = this.length() - 1;
		int front = 0;
		int leftMid = last / 2;
		int rightMid = last / 2;
		
		while (front <= last && (front <= leftMid || rightMid <= last))
		{

			if (Objects.equals(map[last].getKey(), key))
				return last;
			
			if (Objects.equals(map[front].getKey(), key))
				return front;
			
			if (Objects.equals(map[leftMid].getKey(), key))
				return leftMid;
			
			if (Objects.equals(map[rightMid].getKey(), key))
				return rightMid;
			
			last --;
			front ++;
			leftMid --;
			rightMid ++;
			
		}

		return -1;
		
	}

	@Override
	public Iterator<SimpleEntry> iterator() 
	{

		// Iterates over every slot of the backing array, empty ones included.
		return Arrays.asList(map).iterator();
		
	}
	
}
