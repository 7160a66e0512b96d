/*
 * Property editor for java.awt.Dimension that turns text such as "3, 4" into a Dimension and turns
 * the stored value back into that text or into a "new Dimension(3, 4)" source expression. Every
 * change, including a parsed one, goes through setValue, which stores the value and notifies the
 * single registered listener.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

public class DimensionEditor
implements PropertyEditor {
	
    private Dimension dimension;
    /**
     * Holds at most one listener: adding replaces the previous one, and removing clears it
     * whatever argument is passed.
     */
    private PropertyChangeListener listener;
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        listener = null;
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        listener = l;
    }
    private void firePropertyChange() {
        if ( listener != null )
            listener.propertyChange
            (new PropertyChangeEvent(this, "???", null, dimension));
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

    public void setAsText(String text)
      throws IllegalArgumentException {
          
        // StringTokenizer skips empty tokens, so "3,,4" yields two tokens and is accepted like
        // "3,4".
        StringTokenizer st = new StringTokenizer(text, ",");
        String[] list = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens())
          list[i++] = st.nextToken().trim();

        // Exactly two tokens are required, so "1, 2, 3" or "5" is rejected.
        if (i != 2) 
          throw new IllegalArgumentException();

        try {
            // Stores the value through setValue, so a change event fires.
            setValue(new Dimension(
                Integer.parseInt(list[0]), Integer.parseInt(list[1])));
        }
        catch (NumberFormatException e) {
          // A non-integer token such as "a, 4" is reported as an IllegalArgumentException rather
          // than a NumberFormatException.
          throw new IllegalArgumentException();
        }
    }

    public String getJavaInitializationString() {
        if (dimension == null) 
          return null;
          
        return (
            new StringBuffer("new Dimension(")
                .append(dimension.width)
                .append(", ").append(dimension.height)
                .append(")")
            ).toString();
    }
    
    /**
     * A 3 by 4 value gives "3, 4", which setAsText parses back to the same Dimension.
     */
    public String getAsText() {
        if (dimension == null)
          return null;
          
        return (
            new StringBuffer(String.valueOf(dimension.width))
                .append(", ").append(dimension.height)
            ).toString();
    }

    public void paintValue(Graphics g, Rectangle r) {}

    public boolean isPaintable() {
        return false;
    }

    public Object getValue() {
        return dimension;
    }

    public void setValue(Object value) {
        // A null value is stored as is, and any object that is not a Dimension fails the cast.
        dimension = (Dimension) value;
        firePropertyChange();
    }
}
