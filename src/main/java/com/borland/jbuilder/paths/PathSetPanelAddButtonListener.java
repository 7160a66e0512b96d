/*
 * Add-button listener that asks the given PathSetPanel to prompt through PathSetPanel.promptJdk on
 * each action.
 */
package com.borland.jbuilder.paths;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PathSetPanelAddButtonListener implements ActionListener {
  final PathSetPanel panel;

  public void actionPerformed(ActionEvent actionEvent) {
    PathSetPanel.promptJdk(panel);
  }

  PathSetPanelAddButtonListener(PathSetPanel panel) {
    this.panel = panel;
  }
}
