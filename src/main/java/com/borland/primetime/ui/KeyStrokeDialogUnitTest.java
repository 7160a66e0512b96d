/*
 * Gives a hand-run check of KeyStrokeDialog. A frame shows one Run button, and each click opens a
 * new, non-modal dialog owned by that frame.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

class KeyStrokeDialogUnitTest {
  public KeyStrokeDialogUnitTest() {
  }

  public static void main(String[] args) {
    JFrame frame = new JFrame("Test frame");
    JButton b = new JButton("Run");
    frame.getContentPane().add(b);
    b.addActionListener(new KeyStrokeDialogOpener(frame));
    frame.setVisible(true);
    frame.pack();
  }

}

class KeyStrokeDialogOpener implements ActionListener {
  JFrame frame;

  public KeyStrokeDialogOpener(JFrame frame) {
    this.frame = frame;
  }

  public void actionPerformed(ActionEvent actionEvent) {
    // A fresh dialog is built on every click, so earlier dialogs stay open alongside it.
    KeyStrokeDialog dialog = new KeyStrokeDialog(frame, "unit test", false);
    dialog.setVisible(true);
  }

}
