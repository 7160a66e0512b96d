/*
 * initOpenTool registers one instance with the IDE browser, which then asks it for viewers; only
 * HTML file nodes get an HTMLNodeViewer.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.HTMLFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/**
 * Gives HTML files a HTMLNodeViewer.
 */
public class HTMLNodeViewerFactory implements NodeViewerFactory {
    public NodeViewer createNodeViewer(Context context) {
        // Reuses canDisplayNode so creation and the display check cannot disagree; other nodes get
        // null.
        if (canDisplayNode(context.getNode()))
            return new HTMLNodeViewer(context);
        return null;
    }

    public boolean canDisplayNode(Node node) {
        // Any subclass of HTMLFileNode passes as well.
        return node instanceof HTMLFileNode;
    }

    public static void initOpenTool(byte major, byte minor) {
        Browser.registerNodeViewerFactory(new HTMLNodeViewerFactory());
    }
}
