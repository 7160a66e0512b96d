package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

/**
 * Creates the viewers of a node. Factories are registered with
 * Browser.registerNodeViewerFactory; a content view holds one viewer from each factory that
 * can display its node.
 */
public interface NodeViewerFactory {

  public boolean canDisplayNode(Node node);

  public NodeViewer createNodeViewer(Context context);
}
