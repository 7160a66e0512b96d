/*
 * Text document that keeps only content that parses as an int, for a field of a
 * BorderEditorChooserPanel.
 */
package com.borland.jbuilder.cmt.editors;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class NumericDocument extends PlainDocument {


  /**
   * Inserts first, then checks the whole content. A lone "-" typed at offset 0 is allowed.
   * Otherwise content that fails Integer.parseInt, such as "12a" or a value beyond int range, has
   * the inserted text removed, and the owner beeps.
   */
  public void insertString (int offset, String text, AttributeSet attributes) throws BadLocationException {
    super.insertString (offset, text, attributes);
    if (text == null) {
      return;
    } else if (text.equals ("-") && offset == 0 && text.length () < 2) {
      return;
    }

    String content = this.getText (0, this.getLength ());
    try {
      Integer.parseInt (content);
      return;
    } catch (NumberFormatException e) {
      this.remove (offset, text.length ());
      owner.getToolkit ().beep ();
    }
  }

  final BorderEditorChooserPanel owner;
  NumericDocument (BorderEditorChooserPanel chooserPanel) {
    owner = chooserPanel;
  }
}
