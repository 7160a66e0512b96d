/*
 * Action listener that calls PathSetPanel.promptPath on the given panel whenever its source fires
 * an action.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PathSetPanelRemoveButtonListener implements ActionListener {
  final PathSetPanel panel;

  public void actionPerformed(ActionEvent actionEvent) {
    PathSetPanel.promptPath(panel);
  }

  PathSetPanelRemoveButtonListener(PathSetPanel panel) {
    this.panel = panel;
  }
}
