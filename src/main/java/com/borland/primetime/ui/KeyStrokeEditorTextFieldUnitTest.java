/*
 * Opens a JFrame whose FlowLayout content pane holds one KeyStrokeEditorTextField, sized by pack,
 * for trying the field by hand.
 */
package com.borland.primetime.ui;

import java.awt.FlowLayout;

import javax.swing.JFrame;

/**
 * Manual test: a frame holding one KeyStrokeEditorTextField.
 */
class KeyStrokeEditorTextFieldUnitTest {

  public static void main(String[] args) {
    JFrame frame = new JFrame("Test frame");
    frame.getContentPane().setLayout(new FlowLayout());
    frame.getContentPane().add(new KeyStrokeEditorTextField());
    frame.pack();
    frame.setVisible(true);
  }
}
