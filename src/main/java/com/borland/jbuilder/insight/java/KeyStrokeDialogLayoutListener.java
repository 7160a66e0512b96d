/*
 * Shows the card in the dialog's card panel whose name equals the text of the radio button that
 * fired, so each radio label must match a card name.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

class KeyStrokeDialogLayoutListener implements ActionListener {
  // remap switch
  final JavaInsightKeyStrokeDialog dialog;

  KeyStrokeDialogLayoutListener(JavaInsightKeyStrokeDialog dialog) {
    this.dialog=dialog;
  }

  public void actionPerformed(ActionEvent event) {
    // change the remap panel
    if(event.getSource() instanceof JRadioButton) {
      AbstractButton radioButton =
              (JRadioButton)event.getSource();
      // Deselection events change nothing.
      if(radioButton.isSelected()) {
        dialog.cardLayout.show(dialog.cardPanel, radioButton.getText());
      }
    }
  }
}
