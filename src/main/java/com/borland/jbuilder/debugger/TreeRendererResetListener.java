/*
 * Property listener that, on any property change, replaces the debug tree's shared default cell
 * renderer with a new one.
 */
package com.borland.jbuilder.debugger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.tree.DefaultTreeCellRenderer;

class TreeRendererResetListener implements PropertyChangeListener {
  public void propertyChange(PropertyChangeEvent event) {
    DebugTree.defaultTreeCellRenderer = new DefaultTreeCellRenderer();
  }
}
