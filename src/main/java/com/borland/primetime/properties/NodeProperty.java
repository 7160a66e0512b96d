package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

/**
 * The {@link NodeProperty} class provides access to a property stored in a
 * node.  The category/name pair identifies the property within the node
 * that is passed to each access method.
 * @see GlobalProperty
 */
public class NodeProperty extends Property
{
    // Members
    // ------------------------------------------------------------------------

	private java.util.ArrayList listeners = null;
	/**
	 * Returned for an unset entry. A value equal to it is never stored.
	 */
	protected String defaultValue;

    // Listeners
    // ------------------------------------------------------------------------

	/**
     * Fires a property change event for the specified node.
     */
    synchronized public void firePropertyChange(Node node, String oldValue, String newValue)
	{
		// Returns before any normalizing when nothing listens.
		if(listeners == null)
			return;
		// A null stored value means the default applies, so listeners see the default instead of
		// null.
		if(oldValue == null)
			oldValue = defaultValue;
		if(newValue == null)
			newValue = defaultValue;
		java.util.ArrayList others = (java.util.ArrayList)listeners.clone();
		java.util.Iterator it = others.iterator();
		while(it.hasNext())
		{
			((NodePropertyListener)it.next()).nodePropertyChanged(this, node, oldValue, newValue);
		}
	}

    /**
     * Removes a node listener that was previously registered
     * via addPropertyListener.
     * @param listener the {@link NodePropertyListener} you want to remove.
     * @see #addPropertyListener(NodePropertyListener)
     */
    synchronized public void removePropertyListener(NodePropertyListener listener)
	{
		if(listeners != null)
		{
			listeners.remove(listener);
			if(listeners.isEmpty())
				listeners = null;
		}
	}

    /**
     * Adds a node listener to catch events when this property is changed.
     * @param listener the {@link NodePropertyListener} you wish to add
     * @see #removePropertyListener(NodePropertyListener)
     */
	synchronized public void addPropertyListener(NodePropertyListener listener)
	{
		if(listeners == null)
			listeners = new java.util.ArrayList(2);
		listeners.add(listener);
    }

    // Property Access
    // ------------------------------------------------------------------------

	public String getValue(Node node)
	{
		 // An unset entry reads as defaultValue.
		 return node.getProperty(category, name, defaultValue);
    }

	public boolean setValue(Node node, String newValue)
	{
		// Storing the default becomes a removal, so the node keeps only non-default values. With
		// default "x", setValue(node, "x") clears the entry.
		if(newValue != null && newValue.equals(defaultValue))
			newValue = null;
		// The raw value is read with a null default, so an unset entry is not mistaken for one
		// equal to the default.
		String oldValue = node.getProperty(category, name, null);
		// The reference test covers the case where both are null. An unchanged value returns false
		// and fires nothing.
		if(newValue == oldValue || (newValue != null && newValue.equals(oldValue)))
			return false;
		if(newValue == null)
            node.setProperty(category, name, null, null);
        else
            node.setProperty(category, name, newValue, null);
		// Fired only after the node has been updated, so listeners read the new value.
		firePropertyChange(node, oldValue, newValue);
		return true;
    }

    // Setup
    // ------------------------------------------------------------------------

    /**
     * Constructs a {@link NodeProperty} object.
     * @param category the category chosen for this property
     * @param name the name of the property within the category
     * @param defaultValue the value to return if the property has not been set
     */
    public NodeProperty(String category, String name, String defaultValue)
	{
		super(category, name);
		// Interned so that equal default strings share one instance.
		this.defaultValue = (defaultValue == null ? null : defaultValue.intern());
	}

    /**
     * Constructs a {@link NodeProperty} object without a default value.
     * @param category the category chosen for this property
     * @param name the name of the property within the category
     */
	public NodeProperty(String category, String name)
	{
		 this(category, name, null);
	}

}
