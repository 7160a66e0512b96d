/*
 * Registered with the IDE browser by initOpenTool, the factory offers a ClassNodeViewer for
 * class-file nodes.
 */
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

/**
 * Gives class files a ClassNodeViewer.
 */
public class ClassNodeViewerFactory implements NodeViewerFactory {
    public NodeViewer createNodeViewer(Context context) {
        // Goes through canDisplayNode so both answers agree; any other node gets null.
        if (canDisplayNode(context.getNode()))
            return new ClassNodeViewer(context);
        return null;
    }

    public boolean canDisplayNode(Node node) {
        // Subclasses of ClassFileNode pass too, as the test uses instanceof.
        return node instanceof ClassFileNode;
    }

    public static void initOpenTool(byte major, byte minor) {
        Browser.registerNodeViewerFactory(new ClassNodeViewerFactory());
    }
}
