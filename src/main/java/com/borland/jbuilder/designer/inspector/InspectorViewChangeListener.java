/*
 * Refreshes the current tab of the given InspectorView on every change event, whichever source
 * fired it.
 */
package com.borland.jbuilder.designer.inspector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class InspectorViewChangeListener implements ChangeListener {
  final InspectorView view;
  InspectorViewChangeListener(InspectorView view1) {
    view = view1;
  }
  public void stateChanged(ChangeEvent event) {
    view.refreshCurrentTab();
  }
}
