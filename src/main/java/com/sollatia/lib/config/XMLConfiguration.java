package com.sollatia.lib.config;

import com.sollatia.lib.util.MutableDictionary;
import com.sollatia.lib.util.XMLFileManager;

import java.io.File;
import java.util.List;

/**
 * Configuration that provides XML serialization/deserialization via the {@link MutableDictionary} class
 */
@SuppressWarnings({ "rawtypes" })
public class XMLConfiguration 
{
	
	// Null until bindToFile is called; save writes to whatever this field holds.
	private File file;
	private MutableDictionary data = new MutableDictionary();
	
	/**
	 * Creates a new configuration and loads its entries from the given file. The file is
	 * not bound for saving; use <code>bindToFile(File)</code> for that.
	 * 
	 * @param file the file to read the entries from
	 * @see XMLConfiguration#bindToFile(File)
	 */
	public XMLConfiguration(File file)
	{
		
		// Replaces the initial empty dictionary. The file is not kept, so saving needs bindToFile.
		this.data = XMLFileManager.load(file);
		
	}
	
	/**
	 * Binds the configuration (does not transfer the properties across) to the
	 * given file.
	 * 
	 * @param newFile the file to use in the configuration
	 */
	public void bindToFile(File newFile)
	{
		
		// Only redirects later saves; the current entries are neither reloaded nor copied.
		this.file = newFile;
		
	}
	
	/**
	 * Saves the properties to the mapped file
	 */
	public void save()
	{
		
		XMLFileManager.save(this.data, this.file);

	}
	
	/**
	 * Sets an entry with no check to what type it is. Recommended for List and Dictionary objects.
	 * 
	 * @param key the key associated with the entry
	 * @param value the value to associate with the key
	 */
	public void setEntry(String key, Object value)
	{
		
		// Every setter overwrites any value already stored under the key, whatever its type.
		data.put(key, value);
		
	}
	
	/**
	 * Sets a string entry
	 * 
	 * @param key the key associated with the string
	 * @param value the string
	 */
	public void setString(String key, String value)
	{
		
		data.put(key, value);
		
	}
	
	/**
	 * Sets an integer entry
	 * 
	 * @param key the key associated with the integer
	 * @param number the integer
	 */
	public void setInt(String key, int number)
	{
		
		data.put(key, number);
		
	}
	
	/**
	 * Sets a boolean entry
	 * 
	 * @param key the key associated with the boolean
	 * @param flag the boolean
	 */
	public void setBoolean(String key, boolean flag)
	{
		
		data.put(key, flag);
		
	}
	
	/**
	 * Sets a list entry
	 * 
	 * @param key the key associated with the list
	 * @param list the list
	 */
	public void setList(String key, List list)
	{
		
		data.put(key, list);
		
	}
	
	public void setDictionary(String key, MutableDictionary dictionary)
	{
		
		data.put(key, dictionary);
		
	}
	
	/**
	 * Gets an entry from the configuration with no conversion checking
	 * 
	 * @param key the key associated with the entry
	 * 
	 * @return the entry
	 */
	public Object getEntry(String key)
	{
		
		if (data.hasKey(key))
			return data.get(key);
		return null;
		
	}
	
	/**
	 * Gets an entry from the configuration and does a conversion check
	 * 
	 * @param key the key associated with the entry
	 * 
	 * @return the entry
	 */
	public String getString(String key)
	{
		
		// Returns null both for a missing key and for a value of another type; nothing is
		// converted to text.
		if (!data.hasKey(key))
			return null;
		if (!(data.get(key) instanceof String))
			return null;
		return data.get(key).toString();
		
	}
	
	/**
	 * Gets an entry from the configuration and does a conversion check
	 * 
	 * @param key the key associated with the entry
	 * 
	 * @return the entry
	 */
	public int getInt(String key)
	{
		
		// A missing or non-integer value gives -1, which cannot be told apart from a stored -1.
		if (!data.hasKey(key))
			return -1;
		if (!(data.get(key) instanceof Integer))
			return -1;
		return (Integer) data.get(key);
		
	}

	
	/**
	 * Gets an entry from the configuration and does a conversion check
	 * 
	 * @param key the key associated with the entry
	 * 
	 * @return the entry
	 */
	public boolean getBoolean(String key)
	{
		
		// A missing or non-boolean value gives false, the same as a stored false.
		if (!data.hasKey(key))
			return false;
		if (!(data.get(key) instanceof Boolean))
			return false;
		return (Boolean) data.get(key);
		
	}
	
	/**
	 * Gets an entry from the configuration and does a conversion check
	 * 
	 * @param key the key associated with the entry
	 * 
	 * @return the entry
	 */
	public List<?> getList(String key)
	{
		
		// Returns null for a missing key or a non-list value. The returned list is the stored
		// instance itself.
		if (!data.hasKey(key))
			return null;
		if (!(data.get(key) instanceof List))
			return null;
		return (List<?>) data.get(key);
		
		
	}
	
	public MutableDictionary getDictionary(String key)
	{
		
		if (!data.hasKey(key))
			return null;
		if (!(data.get(key) instanceof MutableDictionary))
			return null;
		return (MutableDictionary) data.get(key);
		
	}

}
