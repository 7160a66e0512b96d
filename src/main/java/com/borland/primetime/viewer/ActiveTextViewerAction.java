/*
 * Browser action that is enabled only while the browser's active node is open in a viewer that is
 * a TextNodeViewer.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

import javax.swing.Icon;

class ActiveTextViewerAction extends BrowserAction {
  ActiveTextViewerAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
  }

  public void update(Browser browser) {
    Node activeNode = browser.getActiveNode();
    // With no active node there is no viewer to check, so the action is disabled.
    if (activeNode != null) {
      this.setEnabled(browser.getActiveViewer(activeNode) instanceof TextNodeViewer);
    } else {
      this.setEnabled(false);
    }

  }
}
