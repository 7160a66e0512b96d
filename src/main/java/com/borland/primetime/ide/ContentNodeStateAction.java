/*
 * Toggle action standing for one open node in a toolbar content manager. Selecting it opens the
 * node, then scrolls the toolbar to the button and repaints. Its state is true when the manager's
 * current view shows this node. update refreshes the label, long text and icon from the node, and
 * enables the action only for nodes of the browser's active project.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.StateAction;
import com.borland.primetime.node.Node;

import java.awt.Color;

class ContentNodeStateAction
  extends StateAction {
  final ToolBarContentManager manager;
  Node node;

  public void setState(Object source,
                       boolean selected) {
    if (selected) {
      try {
        manager.openNode(node, true);
        manager.toolBar.scrollToVisible(this);
        manager.toolBar.repaint();
      }
      catch (Exception e) {
        // An open failure does not propagate; its message is shown in red in the status view.
        manager.browser.getStatusView().setText(e.getMessage(), Color.red);
      }
    }
  }

  public boolean getState(Object source) {
    return manager.currentView.getNode() == node;
  }

  public void update(Object source) {
    String text = node.getDisplayName();

    if (!manager.showExtensions) {
      // Cuts at the last dot, so "Foo.java" shows as "Foo" and "a.b.txt" as "a.b"; a name with no
      // dot stays whole.
      int dotIndex = text.lastIndexOf('.');
      if (dotIndex > -1)
        text = text.substring(0, dotIndex);
    }

    setShortText(text);
    setLongText(node.getLongDisplayName());
    setSmallIcon(node.getDisplayIcon());

    setEnabled(node.getProject() == manager.browser.getActiveProject());
  }

  public ContentNodeStateAction(ToolBarContentManager manager,
                                Node node, boolean showExtensions) {
    // Applies the same extension cut as update, but uses the showExtensions argument instead of
    // the manager's flag. The mnemonic is 'a'.
    super(showExtensions || node.getDisplayName().lastIndexOf('.') < 0 ? node.getDisplayName() :
	  node.getDisplayName().substring(0, node.getDisplayName().lastIndexOf('.')),
	  'a', node.getLongDisplayName(), node.getDisplayIcon());
    this.manager = manager;
    this.node = node;
  }
}
