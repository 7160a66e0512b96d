package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class KeyStrokeDialogOpener implements ActionListener {
  private final JFrame frame;
  /**
   * Each action builds and shows a fresh KeyStrokeDialog parented on the window's frame.
   */
  public void actionPerformed(ActionEvent e) {
    new KeyStrokeDialog(JOptionPane.getFrameForComponent(frame),true).show();
  }
  KeyStrokeDialogOpener(final JFrame jframe) {
    super();
    frame = jframe;
  }
}
