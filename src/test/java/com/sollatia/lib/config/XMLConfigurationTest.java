/*
 * Saves one entry of each supported kind through XMLConfiguration and reloads the file into a new
 * instance, expecting equal values of the same types, with a string's surrounding spaces kept.
 */
package com.sollatia.lib.config;

import static org.junit.Assert.*;

import com.sollatia.lib.util.MutableDictionary;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class XMLConfigurationTest
{

	@Test
	public void savedEntriesLoadAsTheSameTypes()
	{
		File file = new File("test.xml");
		// Deleted first so nothing from an earlier run is loaded.
		file.delete();
		XMLConfiguration config = new XMLConfiguration(file);
		MutableDictionary nested = new MutableDictionary();
		nested.put("on", true);
		config.setString("name", " a b ");
		config.setInt("count", 5);
		config.setBoolean("flag", true);
		config.setList("list", Arrays.asList("x", 7));
		config.setDictionary("nested", nested);
		config.bindToFile(file);
		config.save();
		XMLConfiguration loaded = new XMLConfiguration(file);
		assertEquals(" a b ", loaded.getString("name"));
		assertEquals(5, loaded.getInt("count"));
		// A value stored as an integer is not returned as a string.
		assertNull(loaded.getString("count"));
		assertTrue(loaded.getBoolean("flag"));
		assertEquals(Arrays.asList("x", 7), loaded.getList("list"));
		assertEquals(nested, loaded.getDictionary("nested"));
	}

}
