/*
 * Edits a PickListDescriptor property in the designer. It parses a descriptor from comma-separated
 * text, writes it back as display text or as the argument list of a Java constructor call, and
 * offers a chooser panel as the custom editor. The descriptor field is the shared state: setValue
 * and setAsText replace it and push it into the panel if one exists, and getValue reads it back
 * from the panel. Data set names are looked up among the outer component's subcomponents, so a
 * non-null property state must be set before text conversion or getCustomEditor.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.PickListDescriptor;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

public class PickListDescriptorEditor implements CmtPropertyEditor {


  /**
   * Current descriptor. getAsText dereferences it without a null check, so setValue or setAsText
   * must run first.
   */
  PickListDescriptor pickListDescriptor = null;


  private CmtPropertyState       propertyState             = null;
  private PickListDescriptorChooserPanel chooserPanel          = null;
  PropertyChangeListener         propertyChangeListener;


  /**
   * Sends getValue() as the new value, so an open chooser panel is read first. The old value is
   * always null.
   */
  void firePropertyChange() {
    if (propertyChangeListener!=null)
        propertyChangeListener.propertyChange(
            new PropertyChangeEvent(this, "PickListDescriptorEditor", null, getValue()));
  }


  public void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChangeListener = null;
  }


  /**
   * Only one listener is held, so a second add replaces the first.
   */
  public void addPropertyChangeListener(PropertyChangeListener l) {
    this.propertyChangeListener = l;
  }


  public boolean supportsCustomEditor() {
    return true;
  }


  /**
   * Returns null until a property state is set. The panel is built once and reused until
   * setPropertyState(null) drops it.
   */
  public java.awt.Component getCustomEditor() {
    if (propertyState == null)
        return null;
    if (chooserPanel == null)
        chooserPanel = new PickListDescriptorChooserPanel(this);
    return chooserPanel;
  }


  public String[] getTags() {
    return null;
  }


  /**
   * Matches the name case-insensitively against the outer component's subcomponents and casts the
   * first match's live instance to DataSet. If nothing matches, it throws IllegalArgumentException
   * carrying the name.
   */
  private DataSet findDataSet(String name) throws IllegalArgumentException {
    CmtSubcomponent[] subcomps =
      propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
    for (int i=0; i<subcomps.length; i++)
      if (subcomps[i].getName().equalsIgnoreCase(name))
          return (DataSet) subcomps[i].getLiveInstance();
    throw new IllegalArgumentException(name);
  }

  
  /**
   * Needs exactly six fields separated by ',' or ';', none empty because StringTokenizer skips
   * empty fields. The fields are: data set name, three '|'-separated column lists, the lookup
   * display column, and a boolean. Only "true", in any case, gives true. For example,
   * "orders;id|name;name;custId;name;true" gives six tokens, while "orders;id;name" gives three
   * and throws. Tokens are not trimmed.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    StringTokenizer tokens = new StringTokenizer(text, ",;");
    String[] args = new String[tokens.countTokens()];
    int i=0;
    while (tokens.hasMoreTokens())
        args[i++] = tokens.nextToken();
    if (i != 6)
        throw new IllegalArgumentException();
    pickListDescriptor = new PickListDescriptor(
      findDataSet(args[0]), StringArrays.arrayOfStrings(args[1], "|"),
      StringArrays.arrayOfStrings(args[2], "|"), StringArrays.arrayOfStrings(args[3], "|"),
      args[4], new Boolean(args[5]).booleanValue());
    if (chooserPanel != null && propertyState != null)
        chooserPanel.setPickListDescriptorValue(pickListDescriptor, propertyState);
  }
    

  /**
   * In source form a null array becomes a cast null so the constructor argument keeps a type. In
   * display form it becomes the text "null" when concatenated.
   */
  private String formatStringArray(String[] array, boolean forSource) {
    if (forSource)
        return array == null? "(String[]) null" :
          StringArrayEditor.javaInitializationForArrayOfStrings(array);
    return array == null? null : StringArrays.stringFromArray(array);
  }


  /**
   * Finds the subcomponent by identity of its live instance. With no match it returns the Java
   * literal "null" for source, or an empty name for display.
   */
  private String getPickListDataSetName(boolean forSource) {
    DataSet dataset = pickListDescriptor.getPickListDataSet();
    CmtSubcomponent[] subcomps =
      propertyState.getSubcomponent().getOuterComponent().getSubcomponents();
    for (int i=0; i<subcomps.length; i++)
        if (subcomps[i].getLiveInstance() == dataset)
            return forSource? subcomps[i].getSourceName() : subcomps[i].getName();
    return forSource? "null" : "";
  }
    

  public String getJavaInitializationString() {
    return "new com.borland.dx.dataset.PickListDescriptor(" + getAsText(true) + ")";
  }
    
    
  /**
   * For display, a resource message replaces the text when a required part is missing. The checks
   * run in order: data set, display columns, pick list columns, destination columns. A null lookup
   * column prints as bare null, and otherwise it is quoted.
   */
  public String getAsText(boolean forSource) {
    if (!forSource) {
        if (pickListDescriptor.getPickListDataSet() == null)
            return ResourceStrings.getString(127);
        if (pickListDescriptor.getPickListDisplayColumns() == null || pickListDescriptor.getPickListDisplayColumns().length == 0)
            return ResourceStrings.getString(125);
        if (pickListDescriptor.getPickListColumns() == null || pickListDescriptor.getPickListColumns().length == 0)
            return ResourceStrings.getString(128);
        if (pickListDescriptor.getDestinationColumns() == null || pickListDescriptor.getDestinationColumns().length == 0)
            return ResourceStrings.getString(124);
    }
    return new String(getPickListDataSetName(forSource) + ", " + formatStringArray(pickListDescriptor.getPickListColumns(), forSource)
                         + ", " + formatStringArray(pickListDescriptor.getPickListDisplayColumns(), forSource)
                         + ", " + formatStringArray(pickListDescriptor.getDestinationColumns(), forSource)
                         + ", " + (pickListDescriptor.getLookupDisplayColumn() == null? null : "\"" + pickListDescriptor.getLookupDisplayColumn() + "\"")
                         + ", " + pickListDescriptor.isEnforceIntegrity());
  }
    
    
  public String getAsText() {
        return getAsText(false);
  }
    
    
  public void paintValue(Graphics gfx, Rectangle box) {
  }


  public boolean	isPaintable() {
    return false;
  }


  public Object getValue() {
    // Without a chooser panel the stored descriptor is returned;
    // without a pick list data set there is no value.
    if (chooserPanel == null)
        return pickListDescriptor;
    else if (chooserPanel.getPickListDataSet() == null)
        return null;
    else {
        // Keeps the stored descriptor in step with panel edits so getAsText reflects them.
        pickListDescriptor = chooserPanel.getValue();
        return pickListDescriptor;
    }
  }


  public void setValue(Object value) {
    // Null becomes an all-empty descriptor so getAsText can still dereference it. Its display text
    // is then the missing-data-set message.
    if (value == null)
        value = new PickListDescriptor(null, null, null, null, null, false);
    pickListDescriptor = (PickListDescriptor) value;
    if (chooserPanel != null && propertyState != null)
        chooserPanel.setPickListDescriptorValue(pickListDescriptor, propertyState);
  }
    
                     
  public void setPropertyState(CmtPropertyState propertyState) {
    // Dropping the panel with the state makes the next getCustomEditor build a new one.
    if (propertyState == null)
        chooserPanel = null;
    this.propertyState = propertyState;
  }
    

}
