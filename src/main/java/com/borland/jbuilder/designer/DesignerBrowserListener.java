package com.borland.jbuilder.designer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAdapter;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.VetoException;

/**
 * Writes the design back to the source when the designer's view is left.
 */
class DesignerBrowserListener extends BrowserAdapter {
  public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer)
      throws VetoException {
    if (viewer instanceof DesignerViewer)
      ((DesignerViewer) viewer).commit();
  }
}
