package com.borland.primetime.properties;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

/**
 * Properties of all nodes selected in the project pane together; the context is the Node[].
 */
class NodeArrayPropertiesAction extends BrowserAction
{
    public void actionPerformed(Browser browser)
    {
        Node[] nodes = browser.getProjectView().getSelectedNodes();
        if(nodes != null && nodes.length > 0)
            PropertyManager.showPropertyDialog(browser, StringResources.get(6), nodes, null);
    }

    NodeArrayPropertiesAction(String text)
    {
        super(text);
    }
}
