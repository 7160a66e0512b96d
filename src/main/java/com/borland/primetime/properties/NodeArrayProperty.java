package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

/**
 * Stores a string array in a node as numbered node properties named by this property's name, a dot
 * and a 1-based index. Each element is read and written through a NodeProperty with no default
 * value. Listeners hear of the node and the new array after any change made by setValues.
 */
public class NodeArrayProperty extends Property
{
	/**
	 * Created on the first add and reset to null when the last listener is removed, so null means
	 * there are no listeners.
	 */
	private java.util.ArrayList listeners = null;

    // Listeners
    // ------------------------------------------------------------------------

	synchronized public void firePropertyChange(Node node, String[] values)
	{
		if(listeners != null)
		{
			// The copy lets a listener add or remove listeners during its callback without
			// disturbing this loop.
			java.util.ArrayList others = (java.util.ArrayList)listeners.clone();
			java.util.Iterator it = others.iterator();
			while(it.hasNext())
			{
				((NodeArrayPropertyListener)it.next()).nodeArrayPropertyChanged(this, node, values);
			}
		}
	}

	synchronized public void removePropertyListener(NodeArrayPropertyListener listener)
	{
		if(listeners != null)
		{
			listeners.remove(listener);
			if(listeners.isEmpty())
				listeners = null;
		}
	}

	synchronized public void addPropertyListener(NodeArrayPropertyListener listener)
	{
		if(listeners == null)
			listeners = new java.util.ArrayList(2);
		listeners.add(listener);
	}

    // Property Access
    // ------------------------------------------------------------------------

	public String[] getValues(Node node)
	{
		java.util.ArrayList values = new java.util.ArrayList();
		for(int i = 1; ; i++)
		{
			// With no default value, a missing entry reads as null and ends the array, so elements
			// after a null one are not returned.
			String value = new NodeProperty(category, name + i).getValue(node);
			if(value == null)
				break;
			values.add(value);
		}
		return (String[])values.toArray(new String[values.size()]);
	}

	public boolean setValues(Node node, String[] values)
	{
		boolean changed = false;
		int i = 0;
		if(values != null)
		{
			for(; i < values.length; i++)
				changed |= new NodeProperty(category, name + (i + 1)).setValue(node, values[i]);
		}
		// NodeProperty.setValue(node, null) returns false when nothing is stored, so this loop
		// stops at the first empty index past the new length. For example, 2 values over 5 stored
		// clear .3 to .5.
		while(new NodeProperty(category, name + (i + 1), null).setValue(node, null))
		{
			changed = true;
			i++;
		}
		if(changed)
			firePropertyChange(node, values);
		return changed;
	}

    // Setup
    // ------------------------------------------------------------------------

    public NodeArrayProperty(String category, String name)
    {
        super(category, name + '.');
    }

}
