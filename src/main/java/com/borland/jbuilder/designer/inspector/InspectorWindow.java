package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.ide.Browser;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;

/**
 * The inspector's own window, a tool window of the active browser.
 */
class InspectorWindow extends JDialog implements InspectorHost {

  InspectorWindow(String title) {
    super(Browser.getActiveBrowser(), title, false);
    getContentPane().setLayout(new BorderLayout());
    setSize(new Dimension(250, 400));
  }

  public boolean showInspector(InspectorView view, boolean manualRequest) {
    if (view.getParent() != getContentPane()) {
      getContentPane().add(view, BorderLayout.CENTER);
      validate();
    }
    // shown on its own (as a design opens), it leaves the focus where it is
    setAutoRequestFocus(manualRequest);
    setVisible(true);
    return true;
  }

  public boolean hideInspector(InspectorView view, boolean manualRequest) {
    setVisible(false);
    return true;
  }
}
