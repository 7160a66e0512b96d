package com.borland.primetime.ide;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

class MaximizeVetoListener
    implements VetoableChangeListener {
  final MDIContentManager manager;
  MaximizeVetoListener(MDIContentManager manager) {
    this.manager = manager;
  }

  // Replaces the normal maximization of a JInternalFrame with the
  // manager's own maximized mode and vetoes the original change.
  public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException {
    String name = event.getPropertyName();
    if(name == "maximum") {
      Object newv = event.getNewValue();
      // Only a change to maximized is caught. Restoring passes through unchanged.
      if(newv == Boolean.TRUE) {
        manager.setMaximized(true);
        // The veto stops the frame's own maximize after the manager has switched to its maximized
        // mode.
        throw new PropertyVetoException("", event);
      }
    }
  }
}
