/*
 * At open-tool initialisation, registers a factory that offers a TextNodeViewer for any context
 * whose node is a TextFileNode. It declines every other node by returning null.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TextFileNode;

/**
 * Gives every text file (a TextFileNode: .txt, .java, .html...) the source editor tab.
 */
public class TextNodeViewerFactory implements NodeViewerFactory {

  /**
   * Returns a viewer exactly when canDisplayNode accepts the context's node, so the two methods
   * cannot disagree.
   */
  public NodeViewer createNodeViewer(Context context) {
    if (canDisplayNode(context.getNode()))
      return new TextNodeViewer(context);
    return null;
  }

  public boolean canDisplayNode(Node node) {
    return node instanceof TextFileNode;
  }

  /**
   * The version bytes are ignored; each call adds one more registered factory.
   */
  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new TextNodeViewerFactory());
  }
}
