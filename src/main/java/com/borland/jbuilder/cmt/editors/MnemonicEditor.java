package com.borland.jbuilder.cmt.editors;

import java.awt.event.KeyEvent;
import java.beans.PropertyEditorSupport;

/**
 * Property editor for a mnemonic key code: shown and typed as its character ("F" for VK_F),
 * written as the character literal.
 */
public class MnemonicEditor extends PropertyEditorSupport {

  public String getAsText() {
    Object v = getValue();
    if (!(v instanceof Integer) || ((Integer)v).intValue() == 0)
      return "";
    return String.valueOf((char)((Integer)v).intValue());
  }

  public void setAsText(String text) {
    if (text == null || text.length() == 0)
      setValue(new Integer(0));
    else if (text.length() == 1)
      setValue(new Integer(KeyEvent.getExtendedKeyCodeForChar(text.charAt(0))));
    else
      setValue(Integer.valueOf(text.trim()));
  }

  public String getJavaInitializationString() {
    String text = getAsText();
    return text.length() == 0 ? "0" : "'" + (text.equals("'") || text.equals("\\") ? "\\" + text : text) + "'";
  }
}
