/*
 * Stores a string array as a run of global properties named by this property's name, a dot and a
 * 1-based index. It notifies listeners when setValues changes anything. Reads walk upward from
 * index 1 to the first missing entry, and writes set each index, then clear entries left over from
 * a longer earlier array.
 */
package com.borland.primetime.properties;

public class GlobalArrayProperty extends Property
{
	/**
	 * Created on the first add and reset to null when the last listener is removed, so null means
	 * there are no listeners.
	 */
	private java.util.ArrayList listeners = null;

    // Listeners
    // ------------------------------------------------------------------------

	synchronized public void firePropertyChange(String[] values)
	{
		if(listeners != null)
		{
			// Iterating a copy lets a listener add or remove listeners during its callback without
			// disturbing this loop.
			java.util.ArrayList others = (java.util.ArrayList)listeners.clone();
			java.util.Iterator it = others.iterator();
			while(it.hasNext())
			{
				((GlobalArrayPropertyListener)it.next()).globalArrayPropertyChanged(this,values);
			}
		}
	}

	synchronized public void removePropertyListener(GlobalArrayPropertyListener listener)
	{
		if(listeners != null)
		{
			listeners.remove(listener);
			if(listeners.isEmpty())
				listeners = null;
		}
	}

	synchronized public void addPropertyListener(GlobalArrayPropertyListener listener)
	{
		if(listeners == null)
			listeners = new java.util.ArrayList(2);
		listeners.add(listener);
	}

    // Property Access
    // ------------------------------------------------------------------------

	public String[] getValues()
	{
		java.util.ArrayList values = new java.util.ArrayList();
		// The first null ends the array, so an element written as null hides every later element
		// from this read.
		for(int i = 1; ; i++)
		{
			String value = new GlobalProperty(category, name + i, null).getValue();
			if(value == null)
				break;
			values.add(value);
		}
		return (String[])values.toArray(new String[values.size()]);
	}

	public boolean setValues(String[] values)
	{
		boolean changed = false;
		int i = 0;
		if(values != null)
		{
			for(; i < values.length; i++)
				changed |= new GlobalProperty(category, name + (i + 1), null).setValue(values[i]);
		}
		// Clears index after index past the new length for as long as clearing reports a change.
		// For example, writing 2 values over 4 stored ones clears .3 and .4, then stops at .5.
		while(new GlobalProperty(category, name + (i + 1), null).setValue(null))
		{
			changed = true;
			i++;
		}
		if(changed)
			firePropertyChange(values);
		return changed;
	}

    // Setup
    // ------------------------------------------------------------------------

    public GlobalArrayProperty(String category, String name)
    {
        super(category, name + '.');
    }

}
