/*
 * Offers the shared open-with-data-modeler action for a context menu only when exactly one node is
 * chosen and it is a JavaFileNode. Otherwise it returns null, so no action is offered.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

class JavaFileContextActionProvider
    implements ContextActionProvider
{

    public Action getContextAction(Browser browser, Node nodes[])
    {
        if(nodes == null || nodes.length != 1 || !(nodes[0] instanceof JavaFileNode))
            return null;
        else
            return OpenWithDataModelerAction.ACTION_ProjectViewGroup;
    }

    JavaFileContextActionProvider()
    {
    }
}
