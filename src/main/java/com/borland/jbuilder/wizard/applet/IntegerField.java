/*
 * The field's document rejects any insertion that contains a non-digit, so typed or pasted text is
 * either taken whole or not at all.
 */
package com.borland.jbuilder.wizard.applet;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes digits only.
 */
class IntegerField extends JTextField {

  IntegerField(String text) {
    super(new PlainDocument() {
      public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
        if (s == null)
          return;
        for (int i = 0; i < s.length(); i++) {
          // Character.isDigit also accepts non-ASCII digits; a minus sign is refused.
          if (!Character.isDigit(s.charAt(i)))
            return;
        }
        super.insertString(offset, s, a);
      }
    }, text, 0);
  }
}
