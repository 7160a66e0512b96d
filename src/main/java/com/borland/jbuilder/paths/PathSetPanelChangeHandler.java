/*
 * Change listener that re-synchronizes the given PathSetPanel's list whenever a change event
 * arrives.
 */
package com.borland.jbuilder.paths;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class PathSetPanelChangeHandler implements ChangeListener {
  final PathSetPanel panel;

  public void stateChanged(ChangeEvent changeEvent) {
    panel.synchronizeList();
  }

  PathSetPanelChangeHandler(PathSetPanel panel) {
    this.panel = panel;
  }
}
