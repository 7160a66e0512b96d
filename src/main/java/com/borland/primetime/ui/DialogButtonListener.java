/*
 * Handles a dialog's buttons. A press on the watched button is first checked by the optional
 * validator; a rejection leaves the dialog open. Otherwise the shared one-element result gets true
 * for that button and false for any other source, and the dialog is disposed.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

class DialogButtonListener implements ActionListener {
  private final JButton button;
  private final DialogValidator validator;
  private final boolean[] result;
  private final DefaultDialog dialog;
  public void actionPerformed(ActionEvent e) {
    boolean fromButton = e.getSource() == button;
    if (fromButton && validator!=null && !validator.validateDialog()) {
      return;
    }  else {
      result[0] = fromButton;
      dialog.dispose();
      return;
    }
  }
  DialogButtonListener (final JButton button, final DialogValidator dialogValidator, final boolean[] result, final DefaultDialog owner) {
    super();
    this.button = button;
    validator = dialogValidator;
    this.result = result;
    dialog = owner;
  }
}
