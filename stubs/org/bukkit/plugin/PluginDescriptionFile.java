// Stand-in for Bukkit, which no reachable registry serves.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Reads plugin.yml's "key: value" lines, enough for its name and main class.
 */
public class PluginDescriptionFile
{

	private final Properties entries = new Properties();

	public PluginDescriptionFile(InputStream stream)
	{
		try
		{
			// Parsed as Properties, not YAML; a missing name or main gives null where Bukkit
			// throws.
			entries.load(stream);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	public String getName()
	{
		return entries.getProperty("name");
	}

	public String getMain()
	{
		return entries.getProperty("main");
	}

}
