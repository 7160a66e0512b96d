package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/**
 * A factory class to return the JspNodeSourceViewer viewer
 */

public class JspNodeSourceViewerFactory implements NodeViewerFactory {
    /**
     * Create the viewer for this node
     *
     * @param context Browser context
     * @return NodeViewer that can support the current context
     */
    public NodeViewer createNodeViewer(Context context) {
        // Uses the same test as canDisplayNode and returns null for any node that is not a
        // JspFileNode.
        if (canDisplayNode(context.getNode()))
            return new JspNodeSourceViewer(context);
        return null;
    }

    /**
     * Can this viewer display the node.
     *
     * @param node FileNode
     * @return Boolean corresponding to the node support
     */
    public boolean canDisplayNode(Node node) {
        return node instanceof JspFileNode;
    }

    /**
     * Registers this factory with the Browser.
     *
     * @param major Major version number
     * @param minor Minor version number
     */
    public static void initOpenTool(byte major, byte minor) {
        // The version arguments are ignored. Each call registers a further factory instance.
        Browser.registerNodeViewerFactory(new JspNodeSourceViewerFactory());
    }
}
