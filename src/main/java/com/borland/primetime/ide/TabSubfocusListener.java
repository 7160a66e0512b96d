/*
 * Makes selecting a tab activate that tab's node in the browser, and vetoes the tab change if
 * activation fails.
 */
package com.borland.primetime.ide;

import com.borland.jb.util.VetoException;
import com.borland.jbcl.model.VectorSubfocusEvent;
import com.borland.jbcl.model.VectorSubfocusListener;

class TabSubfocusListener implements VectorSubfocusListener {
  /**
   * frequently accessed members from outer class
   */
  final TabSetContentManager tabSet;

  TabSubfocusListener(TabSetContentManager manager) {
    super();
    tabSet = manager;
  }

  public void subfocusChanged(VectorSubfocusEvent event) {}

  public void subfocusChanging(VectorSubfocusEvent event) throws
      VetoException {
    this.tabSet.tabSet.getSubfocus();
    int i = event.getLocation();
    // The event's location indexes the tab model, whose entries are NodeHolders.
    NodeHolder holder = (NodeHolder) this.tabSet.tabModel.get(i);
    // Activation is skipped when the tab's node is already active, which avoids a redundant
    // setActiveNode call.
    if (holder.node != this.tabSet.browser.getActiveNode()) {
      try {
        this.tabSet.browser.setActiveNode(holder.node, true);
      }
      catch (Exception exception) {
        // Wrapping the failure in a VetoException lets the tab set refuse the change.
        throw new VetoException(exception.getMessage());
      }
    }
  }
}
