/*
 * Opens the display-options dialog for the Java insight property panel, creating the dialog once
 * and reusing it on later actions.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;

class DisplayOptionsAction implements java.awt.event.ActionListener {
  final com.borland.jbuilder.insight.java.JavaInsightPropertyPanel panel;

  DisplayOptionsAction(com.borland.jbuilder.insight.java.JavaInsightPropertyPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    // The dialog is cached on the panel, so only the first action constructs it.
    if (panel.displayOptionsDialog == null) {
      panel.displayOptionsDialog = new JavaInsightDisplayOptionsDialog(
        panel, com.borland.jbuilder.insight.java.Messages.getString(29), true);
    }
    // The font is rebuilt on every open, so the dialog follows the current editor font family and
    // size in plain style.
    panel.displayOptionsDialog.setHostFont(
      new java.awt.Font(com.borland.primetime.editor.DisplayPropertyGroup.FONT_FAMILY.getValue(),
      java.awt.Font.PLAIN,
      com.borland.primetime.editor.DisplayPropertyGroup.FONT_SIZE.getInteger()));
    panel.displayOptionsDialog.readProperties(false);
    panel.displayOptionsDialog.setLocationRelativeTo(panel);
    panel.displayOptionsDialog.setVisible(true);
  }
}
