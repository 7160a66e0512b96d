package com.borland.primetime.properties;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * A setting of the IDE as a whole. All global settings live in one table, read from and written
 * to the file "user.properties" of the settings folder; an unset entry reads as the default, and
 * a value equal to the default is not stored. Every change raises the version, which tells the
 * PropertyManager whether a write is needed.
 */
public class GlobalProperty extends Property
{
    public static final String SETTINGS_FILE = "user.properties";

    private static HashMap values = new HashMap();
    private static long version = 0;

    private java.util.ArrayList listeners = null;
    protected String defaultValue;

    // Listeners
    // ------------------------------------------------------------------------

    synchronized public void firePropertyChange(String oldValue, String newValue)
    {
        if(listeners == null)
            return;
        // As for NodeProperty, listeners see the default in place of an unset value.
        if(oldValue == null)
            oldValue = defaultValue;
        if(newValue == null)
            newValue = defaultValue;
        java.util.ArrayList others = (java.util.ArrayList)listeners.clone();
        java.util.Iterator it = others.iterator();
        while(it.hasNext())
            ((GlobalPropertyListener)it.next()).globalPropertyChanged(this, oldValue, newValue);
    }

    synchronized public void removePropertyListener(GlobalPropertyListener listener)
    {
        if(listeners != null)
        {
            listeners.remove(listener);
            if(listeners.isEmpty())
                listeners = null;
        }
    }

    synchronized public void addPropertyListener(GlobalPropertyListener listener)
    {
        if(listeners == null)
            listeners = new java.util.ArrayList(2);
        listeners.add(listener);
    }

    // Property Access
    // ------------------------------------------------------------------------

    public String getValue()
    {
        String value;
        synchronized(values)
        {
            value = (String)values.get(getKey());
        }
        return (value != null) ? value : defaultValue;
    }

    /**
     * Returns true when the stored value changed. Storing the default (or null) removes the entry.
     */
    public boolean setValue(String newValue)
    {
        if(newValue != null && newValue.equals(defaultValue))
            newValue = null;
        String oldValue;
        synchronized(values)
        {
            oldValue = (String)values.get(getKey());
            if(newValue == oldValue || (newValue != null && newValue.equals(oldValue)))
                return false;
            if(newValue == null)
                values.remove(getKey());
            else
                values.put(getKey(), newValue);
            version++;
        }
        firePropertyChange(oldValue, newValue);
        return true;
    }

    /**
     * Back to the default value.
     */
    public boolean reset()
    {
        return setValue(null);
    }

    String getKey()
    {
        return (category != null) ? category + ";" + name : name;
    }

    // Persistence
    // ------------------------------------------------------------------------

    /**
     * Raised by every change, so an unchanged version means nothing needs saving.
     */
    public static long getVersion()
    {
        synchronized(values)
        {
            return version;
        }
    }

    /**
     * Replaces the table with the settings file's contents. A missing file (or no settings folder)
     * leaves the table empty, so every property reads its default.
     */
    public static void readProperties()
    {
        Properties properties = new Properties();
        Url url = PropertyManager.getSettingsUrl(SETTINGS_FILE);
        if(url != null && VFS.exists(url))
        {
            try
            {
                InputStream in = VFS.getInputStream(url);
                try
                {
                    properties.load(in);
                }
                finally
                {
                    in.close();
                }
            }
            catch(FileNotFoundException ex)
            {
            }
            catch(IOException ex)
            {
                System.err.println(url + ": " + ex);
            }
        }
        synchronized(values)
        {
            values.clear();
            for(Iterator it = properties.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry entry = (Map.Entry)it.next();
                values.put(entry.getKey(), entry.getValue());
            }
            version++;
        }
    }

    /**
     * Writes the whole table to the settings file.
     */
    public static void writeProperties()
    {
        Url url = PropertyManager.getSettingsUrl(SETTINGS_FILE);
        if(url == null)
            return;
        Properties properties = new Properties();
        synchronized(values)
        {
            properties.putAll(values);
        }
        try
        {
            OutputStream out = VFS.getOutputStream(url);
            try
            {
                properties.store(out, null);
            }
            finally
            {
                out.close();
            }
        }
        catch(IOException ex)
        {
            System.err.println(url + ": " + ex);
        }
    }

    // Setup
    // ------------------------------------------------------------------------

    public GlobalProperty(String category, String name, String defaultValue)
    {
        super(category, name);
        this.defaultValue = (defaultValue == null ? null : defaultValue.intern());
    }

    public GlobalProperty(String category, String name)
    {
        this(category, name, null);
    }
}
