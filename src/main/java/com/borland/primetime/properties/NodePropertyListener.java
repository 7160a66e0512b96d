/*
 * Callback interface receiving a NodeProperty, a Node and the old and new string values.
 */
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public interface NodePropertyListener
{
    public void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue);
}
