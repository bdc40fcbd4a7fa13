/*
 * Converts a MutableDictionary to an XML tree and back, recursively. Integers, booleans and
 * strings become text elements named for their type; lists and dictionaries become elements with
 * one child per value, and dictionary children carry their key in a key attribute. The root is
 * always a dictionary element. Any parse, cast or write failure is rethrown as
 * IllegalArgumentException naming the file.
 */
package com.sollatia.lib.util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes a {@link MutableDictionary} as XML, each value an element named after its type.
 */
public final class XMLFileManager
{
	
	// A missing file gives an empty dictionary.
	public static MutableDictionary load(File file)
	{
		
		if (!file.exists())
			return new MutableDictionary();
		
		try
		{
			// The root must read as a dictionary; a list or plain value at the root fails the cast
			// and is reported as unreadable.
			return (MutableDictionary) read(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement());
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot read " + file, e);
		}
		
	}
	
	public static void save(MutableDictionary dictionary, File file)
	{
		
		try
		{
			
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			document.appendChild(write(document, dictionary));
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(file));
			
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot write " + file, e);
		}
		
	}
	
	private static Object read(Element element)
	{
		
		String type = element.getTagName();
		
		if (type.equals("integer"))
			return Integer.valueOf(element.getTextContent());
		if (type.equals("boolean"))
			return Boolean.valueOf(element.getTextContent());
		if (type.equals("string"))
			return element.getTextContent();
		
		List<Object> list = new ArrayList<Object>();
		MutableDictionary dictionary = new MutableDictionary();
		
		// Only element children are read, so the indentation that save adds between elements is
		// skipped.
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
		{
			
			if (!(node instanceof Element))
				continue;
			
			Object value = read((Element) node);
			
			list.add(value);
			// Every child goes into both collections; a repeated key keeps its first position but
			// takes the last value.
			dictionary.put(((Element) node).getAttribute("key"), value);
			
		}
		
		// Only a list tag gives the list; dictionary, or any tag not named above, gives the
		// dictionary.
		return type.equals("list") ? list : dictionary;
		
	}
	
	private static Element write(Document document, Object value)
	{
		
		// Types are tested in this order; anything else, a Long or a plain Map for example, is
		// written as a string element through toString and reads back as a String.
		String type = value instanceof Integer ? "integer" : value instanceof Boolean ? "boolean" : value instanceof List ? "list" : value instanceof MutableDictionary ? "dictionary" : "string";
		Element element = document.createElement(type);
		
		if (value instanceof List)
			for (Object item : (List<?>) value)
				element.appendChild(write(document, item));
		else if (value instanceof MutableDictionary)
			for (Map.Entry<String, Object> entry : ((MutableDictionary) value).entrySet())
			{
				
				Element child = write(document, entry.getValue());
				child.setAttribute("key", entry.getKey());
				element.appendChild(child);
				
			}
		else
			element.setTextContent(value.toString());
		
		return element;
		
	}
	
}
