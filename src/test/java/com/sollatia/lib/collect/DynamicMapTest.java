/*
 * Checks that DynamicMap keeps its length and lookups right through 40 inserts and 30 removals,
 * once straight away and once after a 50 ms pause.
 */
package com.sollatia.lib.collect;

import static org.junit.Assert.*;

import org.junit.Test;

public class DynamicMapTest
{

	@Test
	public void keepsEveryEntryWhileItGrowsAndShrinks() throws Exception
	{
		for (int wait : new int[] {0, 50})
		{
			DynamicMap<String, Integer> map = new DynamicMap<String, Integer>();
			String[] keys = new String[40];
			assertFalse(map.contains("absent"));
			Thread.sleep(wait);
			for (int i = 0; i < 40; i ++)
			{
				keys[i] = "key" + i;
				map.insert(keys[i], i);
				assertEquals(i + 1, map.length());
			}
			for (int i = 0; i < 40; i ++)
				assertEquals(Integer.valueOf(i), map.get("key" + i));
			assertFalse(map.contains("absent"));
			boolean[] removed = new boolean[40];
			for (int i = 0; i < 30; i ++)
			{
				// As 7 and 40 share no factor, i * 7 % 40 hits 30 distinct slots: 0, 7, 14, 21,
				// 28, 35, 2 and on.
				removed[i * 7 % 40] = true;
				map.remove(keys[i * 7 % 40]);
				assertEquals(39 - i, map.length());
				for (int j = 0; j < 40; j ++)
					assertEquals(removed[j] ? null : Integer.valueOf(j), map.get(keys[j]));
			}
		}
	}

}
