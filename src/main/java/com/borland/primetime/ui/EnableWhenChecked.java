package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 *  EnableWhenChecked is a simple class to enable/disable the contents of a JPanel
 *  depending on whether or not the given checkbox is selected.
 */
class EnableWhenChecked implements java.awt.event.ActionListener {
  private final JPanel panel;
  private final JCheckBox checkBox;

  EnableWhenChecked(JPanel panel, JCheckBox checkBox) {
    this.panel = panel;
    this.checkBox = checkBox;
  }

  /**
   * Only direct children change; nested components keep their own state. The checkbox is read at
   * each event, so any action source works.
   */
  public void actionPerformed(ActionEvent e) {
    Component[] comps = panel.getComponents();
    for (int i = 0; i < comps.length; i++)
      comps[i].setEnabled(checkBox.isSelected());
  }
}
