package com.borland.primetime.properties;

/**
 * Stores a string array as numbered map properties named by this property's name, a dot and a
 * 1-based index. The map given to each call is passed straight through to MapProperty for every
 * element. Listeners registered here are told of the map and the new values whenever setValues
 * changes anything.
 */
public class MapArrayProperty extends Property
{
	/**
	 * Created on the first add and reset to null when the last listener is removed, so null means
	 * there are no listeners.
	 */
	private java.util.ArrayList listeners = null;

    // Listeners
    // ------------------------------------------------------------------------

	synchronized public void firePropertyChange(java.util.Map map, String[] values)
	{
		if(listeners != null)
		{
			// Iterating a copy lets a listener add or remove listeners during its callback without
			// breaking this loop.
			java.util.ArrayList others = (java.util.ArrayList)listeners.clone();
			java.util.Iterator it = others.iterator();
			while(it.hasNext())
			{
				((MapArrayPropertyListener)it.next()).mapArrayPropertyChanged(this, map, values);
			}
		}
	}

	synchronized public void removePropertyListener(MapArrayPropertyListener listener)
	{
		if(listeners != null)
		{
			listeners.remove(listener);
			if(listeners.isEmpty())
				listeners = null;
		}
	}

	synchronized public void addPropertyListener(MapArrayPropertyListener listener)
	{
		if(listeners == null)
			listeners = new java.util.ArrayList(2);
		listeners.add(listener);
	}

    // Property Access
    // ------------------------------------------------------------------------

	public String[] getValues(java.util.Map map)
	{
		java.util.ArrayList values = new java.util.ArrayList();
		// Reading stops at the first index whose value is null, so a null element hides every
		// later one.
		for(int i = 1; ; i++)
		{
			String value = new MapProperty(category, name + i, null).getValue(map);
			if(value == null)
				break;
			values.add(value);
		}
		return (String[])values.toArray(new String[values.size()]);
	}

	public boolean setValues(java.util.Map map, String[] values)
	{
		boolean changed = false;
		int i = 0;
		if(values != null)
		{
			for(; i < values.length; i++)
				changed |= new MapProperty(category, name + (i + 1), null).setValue(map, values[i]);
		}
		// Removes leftover entries beyond the new length. For example, 1 value written over 3
		// stored clears .2 and .3, then stops when clearing .4 reports no change.
		while(new MapProperty(category, name + (i + 1), null).setValue(map, null))
		{
			changed = true;
			i++;
		}
		if(changed)
			firePropertyChange(map, values);
		return changed;
	}

    // Setup
    // ------------------------------------------------------------------------

    public MapArrayProperty(String category, String name)
    {
        super(category, name + '.');
    }

}
