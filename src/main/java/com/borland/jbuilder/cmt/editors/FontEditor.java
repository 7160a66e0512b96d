package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.control.FontChooserPanel;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

/**
 * Editor for fonts.
 */

public class FontEditor
implements PropertyEditor {

  Font fontValue;
  FontEditorPanel customEditor;
  PropertyChangeListener listener;

  /*package*/ void firePropertyChange()
  {
    if (listener != null)
    {
      // Reports getValue() as the new value. The old value is always null.
      listener.propertyChange(new PropertyChangeEvent(this, "FontEditor???", null,
                                                      getValue()));
    }
  }

// interface PropertyEditor
  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    listener = l;
  }

  /**
   * This property editor will always support an editor.
   *
   * @return true
   * @see Component
   * @see #getCustomEditor()
   */
  public boolean supportsCustomEditor() {
    return true;
  }

  /**
   * Gets a font chooser panel for editing the font.
   */
  public Component getCustomEditor() {
    // Built lazily on first request and reused afterwards. From then on, setFontValue routes
    // values through this panel.
    if (customEditor == null)
      customEditor = new FontEditorPanel(this);
    return customEditor;
  }

  /**
   * not supported
   */
  public String[] getTags() {
    return null;
  }

  /**
   * This property supports text.
   */
  public void setAsText(String text)
      throws IllegalArgumentException {

    // Expects family, style and size separated by commas, e.g. "Serif,1,12". Tokens are
    // trimmed, and a family in double quotes (as getAsText writes it) is unquoted.
    StringTokenizer st = new StringTokenizer(text, ",");
    String[] list = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreTokens()) {
      list[i++] = st.nextToken().trim();
    }

    if (i != 3) {
      throw new IllegalArgumentException();
    }
    if (list[0].length() >= 2 && list[0].startsWith("\"") && list[0].endsWith("\"")) {
      list[0] = list[0].substring(1, list[0].length() - 1);
    }
    try {
      setValue(new Font(
          list[0], // family
          Integer.parseInt(list[1]), // style
          Integer.parseInt(list[2]) // size
          ));
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException();
    }
  }

  private String getStyleText() {
    // The numeric Font style bits, e.g. 1 for Font.BOLD and 3 for bold italic.
    return String.valueOf(getFontValue().getStyle());
  }

  public String getJavaInitializationString() {
    if (getFontValue() == null)
      return "null";
    // getAsText already quotes the family, giving e.g. new java.awt.Font("Serif", 1, 12). With no
    // font, this yields "null".
    return "new java.awt.Font(" + getAsText() + ")";
  }

  public String getAsText() {
    Font f = getFontValue();
    return f != null
        ? "\"" + f.getName() + "\", " + getStyleText() + ", " + f.getSize()
        : "";
  }

  /**
   * The font property is not paintable.
   *
   * @return false
   */
  public boolean isPaintable() {
    return false;
  }

  /**
   * Noop method.
   */
  public void paintValue(Graphics g, Rectangle R) {
  }

  /**
   * Answer the current font value
   */
  public Object getValue() {
    return getFontValue();
  }

  /**
   * Set/change the font
   *
   * @param value New font value
   */
  public void setValue(Object value) {
    setFontValue((Font) value);
  }

  public void setFontValue(Font font)
  {
    // Once the custom editor exists, this method neither stores the font nor fires an event
    // itself. It only hands the font to the panel.
    if (customEditor != null)
      ((FontChooserPanel) customEditor).setFontValue(font);
    else
    {
      this.fontValue = font;
      firePropertyChange();
    }
  }

  public Font getFontValue()
  {
    return fontValue;
  }
}
