/*
 * Edits a java.awt.Rectangle property as text and as Java source. The text is four comma-separated
 * integers in x, y, width, height order, and the initializer is a new Rectangle expression with
 * the same numbers. Each successful change is reported to the one registered listener.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

public class RectangleEditor implements PropertyEditor {
  private Rectangle rect;
  private PropertyChangeListener listener;

  /**
   * One listener is held: adding replaces it, and removing clears it regardless of the argument.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.listener = null;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.listener = listener;
  }

  private void firePropertyChange() {
    if (listener != null) {
      listener.propertyChange(new PropertyChangeEvent(this,
          "RectangleEditor???", null, rect));
    }
  }

  public boolean supportsCustomEditor() {
    return false;
  }

  public Component getCustomEditor() {
    return null;
  }

  public String[] getTags() {
    return null;
  }

  /**
   * Needs exactly four comma-separated integers; spaces are trimmed, for example "10, 20, 300,
   * 40". Empty tokens are skipped, so "1,,2,3" counts as three tokens and is rejected. On failure
   * rect is left unchanged, and a successful parse fires a change event.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    StringTokenizer st = new StringTokenizer(text, ",");
    String[] t = new String[st.countTokens()];
    int n = 0;
    while (st.hasMoreTokens()) {
      t[n++] = st.nextToken().trim();
    }
    if (n != 4) {
      throw new IllegalArgumentException();
    }
    try {
      rect = new Rectangle(Integer.parseInt(t[0]), Integer.parseInt(t[1]),
                        Integer.parseInt(t[2]), Integer.parseInt(t[3]));
    }
    catch (NumberFormatException x) {
      throw new IllegalArgumentException();
    }
    firePropertyChange();
  }

  /**
   * A null rect gives null; otherwise the fields are printed in constructor order, so 10, 20, 300,
   * 40 becomes "new Rectangle(10, 20, 300, 40)".
   */
  public String getJavaInitializationString() {
    return (rect == null) ? null :
        ("new Rectangle(" + rect.x + ", " + rect.y + ", " + rect.width + ", " +
         rect.height + ")");
  }

  public String getAsText() {
    return (rect == null) ? null :
        (rect.x + ", " + rect.y + ", " + rect.width + ", " + rect.height);
  }

  public void paintValue(Graphics g, Rectangle r) {}

  public boolean isPaintable() {
    return false;
  }

  public Object getValue() {
    return rect;
  }

  /**
   * Null is accepted and reported; a value that is not a Rectangle fails the cast before any event
   * is fired.
   */
  public void setValue(Object o) {
    rect = (Rectangle) o;
    firePropertyChange();
  }

}
