/*
 * A named, ordered list of raw text lines that also serves as the top level of IniFile. Lookups
 * treat each line as key=value split at its first '=', scan from the top and compare keys exactly,
 * so the first matching line wins.
 */
package com.borland.jbuilder.designer.palette;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;

public class IniFileSection
{
    ArrayList lines;
    String name;

	public boolean contains(Object o) {
		return lines.contains(o);
	}

	public int indexOf(Object elem) {
		return lines.indexOf(elem);
	}

    public void insert(int index, Object o)
    {
    	lines.add(index, o);
    }

    public void add(Object o)
    {
    	lines.add(o);
    }


	public Object remove(int index) {
		return lines.remove(index);
	}

	public void clear() {
		lines.clear();
	}

    /**
     * Inserts like insert, shifting later lines, rather than replacing the line at index.
     */
    public void put(int index, Object o)
    {
        lines.add(index, o);
    }

    public synchronized Object at(int index) {
		return lines.get(index);
	}

	public int size() {
		return lines.size();
	}

	public boolean isEmpty() {
		return lines.isEmpty();
	}

	IniFileSection(String sectionName) {
	   	super();
		lines = new ArrayList();
		name = sectionName;
	}

    /**
     * Prints the header "[name]" and then every line; each line must be a String.
     */
    public void save(PrintWriter printwriter)
    {
    	printwriter.println(new StringBuffer(String.valueOf('[')).append(name).append(']'));
        for(int i = 0; i < size(); i++)
            printwriter.println((String)at(i));

    }

    public void save(PrintStream printstream)
    {
    	printstream.println(new StringBuffer(String.valueOf('[')).append(name).append(']'));
        for(int i = 0; i < size(); i++)
            printstream.println((String)at(i));

    }

    /**
     * Example: the line "LargeIcons=true" gives "true" for key "LargeIcons"; keys are
     * case-sensitive and untrimmed, and null means no line has the key.
     */
    public String getValue(String key)
    {
        for(int i = 0; i < size(); i++)
        {
            String line = (String)at(i);
            int j = line.indexOf('=');
            if(j != -1 && line.substring(0, j).equals(key))
                return line.substring(j + 1);
        }

        return null;
    }

    /**
     * Reverse lookup: returns the key of the first line whose value equals the argument. Lines with an empty
     * value are skipped.
     */
    public String getAttribute(String value)
    {
        for(int i = 0; i < size(); i++)
        {
            String line = (String)at(i);
            int j = line.indexOf('=');
            if(j != -1 && j != line.length() - 1 && line.substring(j + 1).equals(value))
                return line.substring(0, j);
        }

        return null;
    }

    /**
     * Replaces the first line with this key in place, keeping its position, or appends "key=value"
     * when there is none.
     */
    public void set(String key, String value)
    {
        String newLine = new StringBuffer(String.valueOf(key)).append('=').append(value).toString();
        for(int i = 0; i < size(); i++)
        {
            String line = (String)at(i);
            int j = line.indexOf('=');
            if(j != -1 && line.substring(0, j).equals(key))
            {
                // replace the existing line for this key
                lines.set(i, newLine);
                return;
            }
        }

        add(newLine);
    }

    /**
     * Uses the given list itself, so later changes to it change the section.
     */
    public void setContents(ArrayList value) {
        lines = value;
    }

    public ArrayList getContents() {
        return lines;
    }

    public String toString() {
        return name;
    }


    public String getName(){
        return name;
    }
}
