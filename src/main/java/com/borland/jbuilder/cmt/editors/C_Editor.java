package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
 * Property editor for type Character.
 */
public class C_Editor
    implements PropertyEditor {
  /**
   * Null until a value is set. getAsText then returns null.
   */
  private Character charValue;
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
          "C_Editor???", null, charValue));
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
   * Set the property value as text. The text must be a single character,
   * otherwise an IllegalArgumentException is thrown.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    if (text == null || text.length() != 1)
      throw new IllegalArgumentException();
    setValue(new Character(text.charAt(0)));
  }

  /// IDE interface

  /**
   * Answers a String which can be executed in Java source code and
   * will achieve the value represented by the receiver.
   */
  public String getJavaInitializationString() {
    if (charValue == null)
      return "null";
    char c = charValue.charValue();
    return c == '\'' || c == '\\' ? "'\\" + c + "'" : "'" + c + "'";
  }

  public String getAsText() {
    return charValue != null ? charValue.toString() : null;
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
    return charValue;
  }

  /**
   * Set the property value and fire a property change event.
   */
  public void setValue(Object value) {
    // A non-Character value throws ClassCastException. Null is accepted and fires an event with a null
    // new value.
    charValue = (Character) value;
    firePropertyChange();
  }
}
