package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

/**
 * Custom property editor for Insets.
 * It provides just text editing for a set insets property in the format
 * 'top,left,bottom,right'.
 */
public class InsetsEditor implements PropertyEditor {
  /**
   * Null until a value is set. getAsText and getJavaInitializationString then return null.
   */
  private Insets insets;
  private PropertyChangeListener listener;

  // *****************************************************************************
  // Property change events
  // *****************************************************************************

  public void removePropertyChangeListener(PropertyChangeListener l) {
    // Drops the single listener whatever argument is passed.
    listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }

  private void firePropertyChange() {
    if (listener != null) {
      // The old value in the event is always null.
      listener.propertyChange(new PropertyChangeEvent(this,
          "InsetsEditor???", null, insets));
    }
  }

  // *****************************************************************************
  // Custom editors
  // *****************************************************************************

  /**
   * Answers \c true if the receiver has a custom editor - in this case it is \c false.
   */
  public boolean supportsCustomEditor() {
    return false;
  }

  /**
   * Answers the Component for this editor.
   */
  public Component getCustomEditor() {
    return null;
  }

  // *****************************************************************************
  // Tags
  // *****************************************************************************

  public String[] getTags() {
    return null;
  }

  // *****************************************************************************
  // Value as text
  // *****************************************************************************

  /**
   * Set the property value as text. The text must be parsable as four int values,
   * otherwise an IllegalArgumentException is thrown.
   */
  public void setAsText(String text)
      throws IllegalArgumentException {
    // Requires exactly four comma-separated integers in the order top, left, bottom, right,
    // trimmed of spaces. StringTokenizer skips empty tokens, so "1,,2,3,4" is also accepted as
    // four values.
    StringTokenizer st = new StringTokenizer(text, ",");
    String[] list = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreTokens())
      list[i++] = st.nextToken().trim();

    if (i != 4)
      throw new IllegalArgumentException();

    try {
      // Stores the value directly; the change event is fired once parsing succeeds.
      insets = new Insets(
          Integer.parseInt(list[0]), Integer.parseInt(list[1]),
          Integer.parseInt(list[2]), Integer.parseInt(list[3])
          );
    }
    catch (NumberFormatException e) {
      // Callers only ever see IllegalArgumentException for bad numbers.
      throw new IllegalArgumentException();
    }
    firePropertyChange();
  }

  public String getJavaInitializationString() {
    if (insets == null)
      return null;

    // Uses the Insets constructor order. Insets(1, 2, 3, 4) gives "new Insets(1, 2, 3, 4)".
    return (
        new StringBuffer("new Insets(")
            .append(insets.top)
            .append(", ").append(insets.left)
            .append(", ").append(insets.bottom)
            .append(", ").append(insets.right)
            .append(")")
        ).toString();
  }

  public String getAsText() {
    if (insets == null)
      return null;

    // Gives "1, 2, 3, 4", which setAsText reads back because it trims each token.
    return (
        new StringBuffer(String.valueOf(insets.top))
            .append(", ").append(insets.left)
            .append(", ").append(insets.bottom)
            .append(", ").append(insets.right)
        ).toString();
  }

  // *****************************************************************************
  // Drawing
  // *****************************************************************************

  /**
   * Serves no function for this editor as it is not paintable.
   */
  public void paintValue(Graphics g, Rectangle r) {
  }

  /**
   * Answers whether the receiver is afree-form-paintable property editor.
   * This one is not.
   */
  public boolean isPaintable() {
    return false;
  }

  // *****************************************************************************
  // Value
  // *****************************************************************************

  /**
   * Answers the current property value.
   */
  public Object getValue() {
    return insets;
  }

  /**
   * Set the property value and fire a property change event.
   */
  public void setValue(Object value) {
    // A non-Insets value throws ClassCastException. Null is accepted and fired.
    insets = (Insets) value;
    firePropertyChange();
  }
}
