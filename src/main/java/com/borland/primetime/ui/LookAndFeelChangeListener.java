package com.borland.primetime.ui;

import com.borland.compiler.frontend.csg3ReflImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 *  LookAndFeelChangeListener is informed of changes to the selection of Look&feel.
 *  It simply changes the look&feel of our onscreen frame to our currently selected look&feel.
 */
class LookAndFeelChangeListener implements java.awt.event.ActionListener {
  private final JComboBox lookAndFeelCombo;
  private final JFrame frame;

  LookAndFeelChangeListener(JComboBox lookAndFeelCombo, JFrame frame) {
    this.lookAndFeelCombo = lookAndFeelCombo;
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent e) {
    try {
      // The selected item must be a String. If setting it throws, the tree is not refreshed and
      // the exception is dropped silently.
      csg3ReflImpl.setLookAndFeel((String)lookAndFeelCombo.getSelectedItem());
      SwingUtilities.updateComponentTreeUI(frame);
    }
    catch(Exception ignored) {}
  }
}
