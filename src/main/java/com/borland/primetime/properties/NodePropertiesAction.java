/*
 * Opens the property dialog for the one node selected in the project pane, titled by formatting
 * the node's display name into a resource string, with the node as the dialog's context.
 */
package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.Strings;

/**
 * Properties of the node selected in the project pane.
 */
class NodePropertiesAction extends BrowserAction
{
    public void actionPerformed(Browser browser)
    {
        Node node = browser.getProjectView().getSelectedNode();
        // With no node selected the action does nothing.
        if(node != null)
            PropertyManager.showPropertyDialog(browser, Strings.format(StringResources.get(7), node.getDisplayName()), node, null);
    }

    NodePropertiesAction(String text)
    {
        super(text);
    }
}
