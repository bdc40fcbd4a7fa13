/*
 * Keeps string entries in memory and moves them to and from one properties file only when load or
 * save is called; booleans are stored as their text.
 */
package com.sollatia.lib.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Configuration kept in the properties file plugins[folder]/[name].properties.
 */
public class PropertyConfiguration
{
	
	private final File file;
	private final Properties data = new Properties();
	
	public PropertyConfiguration(String name, String folder)
	{
		
		// The folder is appended to plugins with no separator, so it must start with one: folder
		// /libpsanker and name config give plugins/libpsanker/config.properties.
		this.file = new File("plugins" + folder, name + ".properties");
		
	}
	
	/**
	 * Replaces the entries with the file's; a missing file gives none.
	 */
	public void load()
	{
		
		// Clearing first means keys removed from the file disappear here too.
		data.clear();
		
		if (!file.exists())
			return;
		
		try (InputStream in = new FileInputStream(file))
		{
			data.load(in);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		
	}
	
	public void save()
	{
		
		// Creates missing folders; the file is then rewritten whole from the current entries.
		file.getParentFile().mkdirs();
		
		try (OutputStream out = new FileOutputStream(file))
		{
			data.store(out, null);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
		
	}
	
	public String getString(String key)
	{
		
		return data.getProperty(key);
		
	}
	
	public void setString(String key, String value)
	{
		
		data.setProperty(key, value);
		
	}
	
	public boolean getBoolean(String key)
	{
		
		// True only for the text true in any case; an absent key gives false.
		return Boolean.parseBoolean(data.getProperty(key));
		
	}
	
	public void setBoolean(String key, boolean flag)
	{
		
		data.setProperty(key, String.valueOf(flag));
		
	}
	
}
