/*
 * Lets a dialog be confirmed only while a given check box is ticked: validateDialog reports the
 * box's current selection.
 */
package com.borland.primetime.info;

import com.borland.primetime.ui.DialogValidator;

import javax.swing.JCheckBox;

class CheckBoxValidator implements DialogValidator {
  private final JCheckBox jcb;

  CheckBoxValidator(JCheckBox ck) {
    jcb = ck;
  }

  public boolean validateDialog() {
    return jcb.isSelected();
  }
}
