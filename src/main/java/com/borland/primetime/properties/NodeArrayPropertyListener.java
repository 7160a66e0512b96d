/*
 * Callback interface whose one method receives a NodeArrayProperty, a Node and an array of values.
 */
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public interface NodeArrayPropertyListener
{
    public void nodeArrayPropertyChanged(NodeArrayProperty property, Node node, String[] values);
}
