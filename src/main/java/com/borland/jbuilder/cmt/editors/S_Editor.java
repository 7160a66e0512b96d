/*
 * Edits a Short property as decimal text, holding the value in one field and reporting each
 * setValue, including those made by setAsText, to the one registered listener; a null value gives
 * null text and the source literal null.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

public class S_Editor implements PropertyEditor {
  private Short shortValue;
  private PropertyChangeListener listener;

  /////////////////////////////////////////////////////////////////////////////

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    // Clears the single listener whatever argument is passed.
    this.listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.listener = listener;
  }

  private void firePropertyChange() {
    if (listener != null)
      listener.propertyChange(new PropertyChangeEvent(this, "S_Editor???",
          null, shortValue));
  }

  /////////////////////////////////////////////////////////////////////////////

  /**
   * This property editor does not support a custom editor.
   *
   * @return false
   */
  public boolean supportsCustomEditor() {
    return false;
  }

  public Component getCustomEditor() {
    return null;
  }

  public String[] getTags() {
    return null;
  }

  public void setAsText(String text) throws IllegalArgumentException {
    try {
      // Surrounding spaces are trimmed, so " 42 " becomes 42; non-numeric text, or text outside
      // the short range such as "40000", is rethrown as a bare IllegalArgumentException.
      setValue(Short.valueOf(text.trim()));
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException();
    }
  }

  public String getJavaInitializationString() {
    // A value of 42 gives "(short)42", where the cast makes the generated expression a short; null
    // gives the literal null.
    return shortValue != null ? "(short)" + getAsText() : "null";
  }

  public String getAsText() {
    return (shortValue != null) ? shortValue.toString() : null;
  }

  public void paintValue(Graphics g, Rectangle r) {
  }

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return shortValue;
  }

  public void setValue(Object o) {
    // Any value that is not a Short fails the cast before the listener is told.
    shortValue = (Short) o;
    firePropertyChange();
  }
}
