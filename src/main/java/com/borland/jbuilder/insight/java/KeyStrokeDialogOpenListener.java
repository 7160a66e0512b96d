/*
 * On each action event, builds a new key-stroke dialog owned by the frame that contains the given
 * component, selects keymap 0 in it and shows it.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class KeyStrokeDialogOpenListener implements ActionListener {
  private final JFrame frame;

  KeyStrokeDialogOpenListener(JFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent event) {
    JavaInsightKeyStrokeDialog keyDialog =
            new JavaInsightKeyStrokeDialog(JOptionPane.getFrameForComponent(frame),
            true);
    JavaInsightKeyStrokeDialog.selectKeymap(keyDialog, 0);
    keyDialog.show();
  }
}
