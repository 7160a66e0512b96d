package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Adds "Properties..." to the project pane's context menu when some property group has a page for
 * the selected node (or nodes).
 */
class PropertyContextActionProvider implements ContextActionProvider
{
    public Action getContextAction(Browser browser, Node[] nodes)
    {
        if(nodes == null || nodes.length == 0)
            return null;
        if(nodes.length == 1)
            return PropertyManager.getPageFactories(nodes[0]).length > 0 ? PropertyDialog.ACTION_NodeProperties : null;
        return PropertyManager.getPageFactories(nodes).length > 0 ? PropertyDialog.ACTION_NodeArrayProperties : null;
    }
}
