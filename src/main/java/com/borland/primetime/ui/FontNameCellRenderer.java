package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * List cell renderer that sets the font of
 * the list cell to a font with the given name
 * when the name contains characters that do not
 * survive a round trip through the default encoding.
 */
public class FontNameCellRenderer extends DefaultListCellRenderer {
  String fontName;
  boolean unsafeName;

  public FontNameCellRenderer() {}

  public void updateUI() {
    setUI(new FontNameLabelUI(this));
  }

  public Component getListCellRendererComponent(
    JList list, Object value, int index,
    boolean isSelected, boolean cellHasFocus) {

    // List Renderer sets text, fg and bg - so lets defer to it now
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    // Need to check for special unicode symbols in font names that end up producing
    // unprintable characters in Swing components
    // hopefully, this string-based query is quick enough to tolerate!
    if (value instanceof String) {
      String stringValue = (String)value;
      // A name is treated as unsafe when it changes after encoding and decoding with the platform
      // default charset, meaning some character cannot be encoded.
      unsafeName = !stringValue.equals(new String(stringValue.getBytes()));

      if (unsafeName) {
        Font currentFont = list.getFont();
        fontName = stringValue;
        // Style and size come from the list, so only the font family changes.
        Font customFont = new Font(fontName, currentFont.getStyle(), currentFont.getSize());
        setFont(customFont);
      }
    }

    return this;
  }
}
