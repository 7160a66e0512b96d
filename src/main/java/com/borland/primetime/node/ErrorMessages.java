package com.borland.primetime.node;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renews TextStructure's shared tree cell renderer when the look and feel changes, so it takes
 * the new look's colours and icons.
 */
class ErrorMessages implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent event) {
    if ("lookAndFeel".equals(event.getPropertyName())) {
      TextStructure.defaultTreeCellRenderer = new DefaultTreeCellRenderer();
    }
  }
}
