/*
 * Hosts the inspector view in the centre of a border-layout panel. Showing adds the view if needed
 * and makes the panel visible; hiding only hides the panel. Both answer true whatever
 * manualRequest says.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * A panel that hosts the inspector's view inside another window.
 */
class InspectorPanel extends JPanel implements InspectorHost {

  InspectorPanel() {
    super(new BorderLayout());
  }

  public boolean showInspector(InspectorView view, boolean manualRequest) {
    // Adding the view again would be needless. A view held by another container is moved here,
    // because Swing's add takes it out of its old parent.
    if (view.getParent() != this) {
      add(view, BorderLayout.CENTER);
      revalidate();
    }
    setVisible(true);
    return true;
  }

  public boolean hideInspector(InspectorView view, boolean manualRequest) {
    setVisible(false);
    return true;
  }
}
