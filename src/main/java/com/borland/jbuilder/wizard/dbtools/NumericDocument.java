package com.borland.jbuilder.wizard.dbtools;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text of a field that must parse as an int; other input is taken out again with a beep.
 */
class NumericDocument extends PlainDocument {

  NumericDocument(Object unused) {
  }

  public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
    super.insertString(offset, text, attributes);
    if (text == null || (text.equals("-") && offset == 0))
      return;
    try {
      Integer.parseInt(getText(0, getLength()));
    }
    catch (NumberFormatException e) {
      remove(offset, text.length());
      Toolkit.getDefaultToolkit().beep();
    }
  }
}
