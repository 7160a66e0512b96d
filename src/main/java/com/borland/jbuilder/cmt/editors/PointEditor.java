/*
 * Property editor for java.awt.Point values. It parses text of the form "x, y", prints the point
 * the same way, and writes a "new Point(x, y)" source expression. It has no custom editor or
 * painting, and it notifies a single listener after setAsText and after setValue.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

public class PointEditor implements PropertyEditor {


  private Point      point             = null;
  private PropertyChangeListener  propertyChangeListener;


  public void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChangeListener = null;
  }


  public void addPropertyChangeListener(PropertyChangeListener l) {
    // Only one listener is held, so adding another replaces it.
    this.propertyChangeListener = l;
  }


  private void firePropertyChange() {
    if (propertyChangeListener!=null)
        propertyChangeListener.propertyChange(
            new PropertyChangeEvent(this, "PointEditor???", null, point));
  }


  public boolean supportsCustomEditor() {
    return false;
  }


  public java.awt.Component getCustomEditor() {
    return null;
  }


  public String[] getTags() {
    return null;
  }


  /**
   * Splits on commas and trims each part, then needs exactly two integers. "10, -5" gives
   * Point(10, -5). "10", "1,2,3" and "a, b" each throw IllegalArgumentException, with the
   * number-format failure converted to that type.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    StringTokenizer tokens = new StringTokenizer(text, ",");
    String[] args = new String[tokens.countTokens()];
    int i=0;
    while (tokens.hasMoreTokens()) {
        args[i++] = tokens.nextToken().trim();
    }
    if (i != 2)
        throw new IllegalArgumentException();
    try {
        point = new Point(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    } catch (NumberFormatException e) {
        throw new IllegalArgumentException();
    }
    firePropertyChange();
  }
    

  public String getJavaInitializationString() {
    // A null point yields no initialization string and no text.
    if (point == null) {
        return null;
    }
    else {
        return "new Point(" + point.x + ", " + point.y + ")";
    }
  }
    
    
  public String getAsText() {
    if (point == null)
        return null;
    else
        return point.x + ", " + point.y;
  }
    
    
  public void paintValue(Graphics gfx, Rectangle box) {
  }


  public boolean	isPaintable() {
    return false;
  }


  public Object getValue() {
    return point;
  }


  public void setValue(Object value) {
    // Any non-Point value fails the cast with ClassCastException. Null is accepted and stored.
    point = (Point)value;
    // Both setValue and setAsText notify the listener.
    firePropertyChange();
  }
    
                     

}
