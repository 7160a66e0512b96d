/*
 * Edits a java.awt.Color property, holding the value in one field. setValue and setAsText both go
 * through setColorValue, which notifies the single registered listener and updates the custom
 * panel once getCustomEditor has created it. Text input is a known color name, one packed RGB
 * integer, or three comma-separated components. getAsText and getJavaInitializationString prefer a
 * name from ColorChooserPanel and fall back to RGB numbers. setPropertyState supplies the
 * component whose source file receives the needed import.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbcl.control.ColorChooserPanel;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.jot.JotSourceFile;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

public class ColorEditor implements CmtPropertyEditor {
  ColorEditorPanel customEditor;
  Color color;
  /**
   * Only one listener is held: adding replaces the previous one, and removing clears it whichever
   * listener is passed.
   */
  PropertyChangeListener changeListener;

  private CmtPropertyState propertyState;

  void firePropertyChange() {
    if (changeListener != null) {
      // Without a property state the event carries a null property name; the old value is always
      // null.
      String propName = propertyState != null ? propertyState.getProperty().getName() : null;
      changeListener.propertyChange(
          new PropertyChangeEvent(
              this,
              propName,
              null, getValue()));
    }

  }

  public ColorEditor() {
  }

  public void removePropertyChangeListener(PropertyChangeListener p1) {
    changeListener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener p1) {
    changeListener = p1;
  }

  public boolean supportsCustomEditor() {
    return true;
  }

  public Component getCustomEditor() {
    if (customEditor == null)
      customEditor = new ColorEditorPanel(this);

    return customEditor;
  }

  public String[] getTags() {
    return ColorChooserPanel.colorNames[0];
  }

  public void setAsText(String text) throws IllegalArgumentException {
    StringTokenizer st = new StringTokenizer(text, ",");

    // Tokens are trimmed, so " 255 , 0, 0" parses as three values.
    String tokens[] = new String[st.countTokens()];
    int cnt = 0;
    while (st.hasMoreTokens()) {
      tokens[cnt++] = st.nextToken().trim();
    }

    // Only a single token or an R, G, B triple is accepted; "1,2" is rejected here.
    if (cnt != 1 && cnt != 3)
      throw new IllegalArgumentException();

    if (cnt == 1) {
      // see if it matches a well known color
      Color c = ColorChooserPanel.textToValue(text, true);
      if (c != null) {
        setValue(c);
        return;
      }
    }
    try {
      // For example "255, 128, 0" becomes Color(255, 128, 0); components outside 0 to 255 make the
      // Color constructor throw IllegalArgumentException, which passes straight out.
      if (cnt == 3)
        setValue(
            new Color(
                Integer.parseInt(tokens[0]),
                Integer.parseInt(tokens[1]),
                Integer.parseInt(tokens[2])));
      else
        setValue(
            new Color(Integer.parseInt(tokens[0])));
    } catch (NumberFormatException nfe) {
      // Non-numeric tokens are reported as IllegalArgumentException, so callers deal with a single
      // exception type.
      throw new IllegalArgumentException();
    }
  }

  public String getJavaInitializationString() {
    String source = ColorChooserPanel.valueToText(getColorValue(), false);
    if (propertyState != null) {
      String prefix = "";
      // The prefix is everything up to and including the first dot, e.g. "SystemColor.control"
      // gives "SystemColor."; a name with no dot gives an empty prefix.
      if (source != null)
        prefix = source.substring(0, source.indexOf('.') + 1);

      // The import is added to the outer component's source file so the emitted expression
      // compiles there.
      CmtComponent ccs = ((CmtComponentSource) propertyState.getSubcomponent().getOuterComponent());
      if (prefix.equals("SystemColor.")) {
        JotSourceFile jot = (JotSourceFile) ccs.getFile();
        jot.addImport("java.awt.SystemColor");
      }
      else {
        JotSourceFile jot = (JotSourceFile) ccs.getFile();
        jot.addImport("java.awt.Color");
      }
    }
    // Named colors are emitted as they are; a custom or unnamed color falls back to an RGB
    // constructor, e.g. new Color(10, 20, 30).
    if (source != null && source != ColorChooserPanel.CUSTOM_TAG)
      return source;
    return "new Color(" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue() + ")";
  }

  public String getAsText() {
    Color value = getColorValue();
    if (value == null)
      return null;
    String name = ColorChooserPanel.valueToText(value, true);
    // Falls back to "r, g, b" text, which setAsText parses back as a triple.
    if (name != null && name != ColorChooserPanel.CUSTOM_TAG)
      return name;
    return "" + color.getRed() + ", " + color.getGreen() + ", " + color.getBlue();
  }

  public void paintValue(Graphics g, Rectangle r) {
    Color orig = g.getColor();

    // Swatch height used when there is no text to align it with.
    int yadjust = 5;

    String desc = getAsText();
    if (desc != null) {
      // simulate alignment = CENTER and valignment = MIDDLE
      FontMetrics fm = g.getFontMetrics(g.getFont());
      int fontHeight = fm.getAscent() + fm.getDescent();
      int offsetY;
      // Text is centred vertically when it fits, otherwise its baseline sits on the bottom row.
      // E.g. r.y 0, height 20, ascent 12, descent 4: offsetY = 0 + 12 - 1 + 2 = 13, so yadjust =
      // 10.
      if (fontHeight <= r.height) {
        // set text at middle alignment if enough space
        int origOffsetY = r.y + (r.height - fontHeight) / 2;
        offsetY = r.y + fm.getAscent() - 1 + (r.height - fontHeight) / 2;
      }
      else {
        offsetY = r.y + r.height - 1; // baseline
      }

      // want rect hole to end between two lines of text
      yadjust = offsetY - r.y - 3;

      // The text starts 21 pixels in, to the right of the swatch drawn from x+3 to x+16.
      g.drawString(desc, r.x + 21, offsetY);
    }

    // A black swatch gets a dark gray outline so the border differs from the fill.
    if (color != null && color.equals(Color.black))
      g.setColor(Color.darkGray);
    else
      g.setColor(Color.black);

    g.drawRect(r.x + 3, r.y + 2, 13, yadjust);
    g.setColor(color);
    // The fill sits one pixel inside the outline on each side.
    g.fillRect(r.x + 4, r.y + 3, 12, yadjust - 1);
    g.setColor(orig);
  }

  public boolean isPaintable() {
    return true;
  }

  public Object getValue() {
    return getColorValue();
  }

  public void setValue(Object value) {
    // setValue(null) stores black rather than null.
    if (value == null) {
      setColorValue(Color.black);
    }
    else
      setColorValue((Color) value);
  }

  public void setColorValue(Color value) {
    color = value;
    firePropertyChange();
    // The panel exists only after getCustomEditor has run, so until then only the field and the
    // listener are updated.
    if (customEditor != null)
      ((ColorChooserPanel) customEditor).setColorValue(value);
  }

  public Color getColorValue() {
    return color;
  }

  public void setPropertyState(CmtPropertyState state) {
    propertyState = state;
    // Clearing the state drops the custom panel, so the next getCustomEditor call builds a new
    // one.
    if (state == null)
      customEditor = null;
  }
}
