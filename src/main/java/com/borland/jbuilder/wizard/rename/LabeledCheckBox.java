package com.borland.jbuilder.wizard.rename;

import javax.swing.JCheckBox;

/**
 * A check box with its label text, used for the dialog's options.
 */
class LabeledCheckBox extends JCheckBox {

  LabeledCheckBox(String text) {
    super(text);
  }
}
