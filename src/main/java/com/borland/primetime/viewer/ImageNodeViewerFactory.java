/*
 * At open-tool initialisation, registers a factory that offers an ImageNodeViewer for any context
 * whose node is an ImageFileNode. It declines every other node by returning null.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.ImageFileNode;
import com.borland.primetime.node.Node;

/**
 * Gives every image file (an ImageFileNode: .gif, .jpg...) the image viewer tab.
 */
public class ImageNodeViewerFactory implements NodeViewerFactory {

  /**
   * Reuses canDisplayNode, so the decision to offer a viewer and the capability check always
   * agree.
   */
  public NodeViewer createNodeViewer(Context context) {
    if (canDisplayNode(context.getNode()))
      return new ImageNodeViewer(context);
    return null;
  }

  public boolean canDisplayNode(Node node) {
    return node instanceof ImageFileNode;
  }

  /**
   * The version bytes are not read; each call registers one new factory instance.
   */
  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new ImageNodeViewerFactory());
  }
}
