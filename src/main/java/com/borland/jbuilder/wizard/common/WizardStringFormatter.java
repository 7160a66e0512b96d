/*
 * Builds quoted text for generated code: encode makes a Java string literal with escapes,
 * encodeAttribute a double-quoted HTML attribute value with entity references; both accept null.
 */
package com.borland.jbuilder.wizard.common;

/**
 * Turns a text into a quoted Java string literal, or into a quoted HTML attribute value.
 */
public class WizardStringFormatter {

  public static String encode(String text) {
    StringBuffer buffer = new StringBuffer("\"");
    if (text != null) {
      for (int i = 0; i < text.length(); i++) {
        char c = text.charAt(i);
        switch (c) {
          case '"':
            buffer.append("\\\"");
            break;
          case '\\':
            buffer.append("\\\\");
            break;
          case '\n':
            buffer.append("\\n");
            break;
          case '\r':
            buffer.append("\\r");
            break;
          case '\t':
            buffer.append("\\t");
            break;
          default:
            // Other characters below space get a four-digit Unicode escape: for char 0x01, 0x10000
            // | 1 gives hex "10001", and dropping its first digit leaves backslash-u0001.
            if (c < ' ')
              buffer.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
            else
              buffer.append(c);
        }
      }
    }
    return buffer.append('"').toString();
  }

  public static String encodeAttribute(String text) {
    if (text == null)
      text = "";
    // The ampersand is replaced first so the ampersands of entities added by the later
    // replacements are not escaped again.
    return "\"" + text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
        .replace(">", "&gt;") + "\"";
  }
}
