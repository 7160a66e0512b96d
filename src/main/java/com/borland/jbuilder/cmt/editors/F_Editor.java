package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

/**
 * Property editor for type Float.
 */
public class F_Editor
    implements PropertyEditor {
  /**
   * Null until a value is set. getAsText then returns null.
   */
  private Float floatValue;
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
          "F_Editor???", null, floatValue));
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
   * Set the property value as text. The text must be parsable as a float value,
   * otherwise an IllegalArgumentException is thrown.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    try {
      // Surrounding whitespace is trimmed. Float.valueOf also accepts forms such as "NaN",
      // "Infinity" and a trailing f or d. A null text throws NullPointerException from trim, not
      // IllegalArgumentException. A valid text fires a change event through setValue.
      setValue(Float.valueOf(text.trim()));
    }
    catch (NumberFormatException e) {
      throw new IllegalArgumentException();
    }
  }

  /// IDE interface

  /**
   * Answers a String which can be executed in Java source code and
   * will achieve the value represented by the receiver.
   */
  public String getJavaInitializationString() {
    // A value of 1.5 gives "(float) 1.5". With no value the result is "null".
    return floatValue != null ? "(float) ".concat(floatValue.toString()) : "null";
  }

  public String getAsText() {
    return floatValue != null ? floatValue.toString() : null;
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
    return floatValue;
  }

  /**
   * Set the property value and fire a property change event.
   */
  public void setValue(Object value) {
    // A non-Float value throws ClassCastException. Null is accepted and fires an event with a null
    // new value.
    floatValue = (Float) value;
    firePropertyChange();
  }
}
