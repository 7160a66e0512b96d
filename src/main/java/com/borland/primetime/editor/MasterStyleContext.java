package com.borland.primetime.editor;

import java.util.ArrayList;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * The style context shared by all editors. It records the name of every style added, and keeps the
 * editor font family and size in the default style, from which all styles inherit.
 */
public class MasterStyleContext extends StyleContext {
  public static ArrayList sourceElements = new ArrayList();

  public Style addStyle(String name, Style parent) {
    if (name != null && !name.equals(DEFAULT_STYLE) && !sourceElements.contains(name))
      sourceElements.add(name);
    // Styles without a parent inherit the editor font from the default style.
    return super.addStyle(name, parent != null ? parent : getStyle(DEFAULT_STYLE));
  }

  public void setFontSize(int size) {
    StyleConstants.setFontSize(getStyle(DEFAULT_STYLE), size);
  }

  public void setFontFamily(String family) {
    StyleConstants.setFontFamily(getStyle(DEFAULT_STYLE), family);
  }
}
