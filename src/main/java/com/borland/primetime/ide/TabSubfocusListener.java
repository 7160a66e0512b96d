package com.borland.primetime.ide;

import com.borland.jb.util.VetoException;
import com.borland.jbcl.model.VectorSubfocusEvent;
import com.borland.jbcl.model.VectorSubfocusListener;

class TabSubfocusListener implements VectorSubfocusListener {
  /**
   * frequently accessed members from outer class
   */
  final TabSetContentManager tabSet;

  TabSubfocusListener(TabSetContentManager tabsetcontentmanager) {
    super();
    tabSet = tabsetcontentmanager;
  }

  public void subfocusChanged(VectorSubfocusEvent vectorsubfocusevent) {}

  /**
   * Before a tab takes focus, its node is activated in the browser; any failure becomes a
   * VetoException, which refuses the tab change.
   */
  public void subfocusChanging(VectorSubfocusEvent vectorsubfocusevent) throws
      VetoException {
    this.tabSet.tabSet.getSubfocus();
    int i = vectorsubfocusevent.getLocation();
    // The event location is used as an index into tabModel, whose entries are NodeHolders.
    NodeHolder nodeholder = (NodeHolder) this.tabSet.tabModel.get(i);
    // No activation is done when the tab's node is already active.
    if (nodeholder.node != this.tabSet.browser.getActiveNode()) {
      try {
        this.tabSet.browser.setActiveNode(nodeholder.node, true);
      }
      catch (Exception exception) {
        throw new VetoException(exception.getMessage());
      }
    }
  }
}
