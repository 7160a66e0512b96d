/*
 * Every read and write looks up the bean method on the live instance by name, so nothing about the
 * method is kept between calls. Each write fires a property change on the owning subcomponent with
 * the old and new values. The value found when the state is made is kept as the default that reset
 * restores. Text and Java source forms go through the property's editor when it has one.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbProperty;

import java.beans.PropertyEditor;
import java.lang.reflect.Method;

/**
 * State of one property of an embedded object (such as a data set's column) that has no field of
 * its own: the value is read from and written to the live object through its bean methods.
 */
class PropertyNode implements CmtPropertyState {
  JbProperty property;
  DmEmbeddedSubcomponent ownerSubcomponent;
  CmtSubcomponent context;
  String name;
  Object defaultValue;
  boolean changed;

  /**
   * Finds the public accessor for name on the live instance: for "caption", setCaption with one
   * parameter when write, otherwise getCaption or isCaption with none; the first match wins, and
   * null comes back when there is no live instance or no such method.
   */
  Method method(boolean write) {
    Object live = ownerSubcomponent.getLiveInstance();
    String n = name.substring(0, 1).toUpperCase() + name.substring(1);
    if (live == null)
      return null;
    Method[] ms = live.getClass().getMethods();
    for (int i = 0; i < ms.length; i++) {
      Method m = ms[i];
      if (write ? (m.getName().equals("set" + n) && m.getParameterTypes().length == 1)
                : ((m.getName().equals("get" + n) || m.getName().equals("is" + n)) &&
                   m.getParameterTypes().length == 0))
        return m;
    }
    return null;
  }

  /** The editor that converts between the value and its text. */
  protected PropertyEditor getTransducer() {
    return property.getEditor();
  }

  /**
   * Sets the value on the live object (set) or only records it as the changed value (cached).
   */
  void applyValue(Object value, boolean set) {
    // The old value is read before the write so the change event carries it.
    Object old = getValue();
    Method m = method(true);
    if (m != null) {
      try {
        m.invoke(ownerSubcomponent.getLiveInstance(), new Object[] {value});
      }
      catch (Exception ex) {
        // A failure in the setter surfaces as an IllegalArgumentException with the cause's text.
        throw new IllegalArgumentException(ex.getCause() != null ? ex.getCause().toString() : ex.toString());
      }
    }
    // The value counts as changed even when no setter was found.
    changed = true;
    ownerSubcomponent.firePropertyChange(name, old, value);
  }

  public void setValue(Object value) {
    applyValue(value, true);
  }

  public Object getValue() {
    Method m = method(false);
    try {
      // Falls back to the default when there is no getter or the call throws.
      return m != null ? m.invoke(ownerSubcomponent.getLiveInstance(), new Object[0]) : defaultValue;
    }
    catch (Exception ex) {
      return defaultValue;
    }
  }

  public boolean isPseudoPropertyState() {
    return true;
  }

  public boolean isReadOnly() {
    return !property.isWritable();
  }

  public void triggerPropertyChange() {
    ownerSubcomponent.firePropertyChange(name, null, getValue());
  }

  public void reset() {
    // changed is cleared after applyValue, which sets it.
    applyValue(defaultValue, true);
    changed = false;
  }

  public boolean isDefault() {
    return !changed;
  }

  public void setValueSource(String source) {
    setValueText(source);
  }

  public String getValueSource() {
    PropertyEditor pe = getTransducer();
    // Without an editor the value's String form is used, "null" for a null value.
    if (pe == null)
      return String.valueOf(getValue());
    pe.setValue(getValue());
    return pe.getJavaInitializationString();
  }

  public void setValueText(String text) {
    PropertyEditor pe = getTransducer();
    // Without an editor the raw text becomes the value.
    if (pe == null)
      setValue(text);
    else {
      pe.setAsText(text);
      setValue(pe.getValue());
    }
  }

  public String getValueText() {
    PropertyEditor pe = getTransducer();
    Object v = getValue();
    if (pe == null)
      return v == null ? "" : v.toString();
    pe.setValue(v);
    return pe.getAsText();
  }

  public CmtPropertySetting getPropertySetting() {
    return null;
  }

  public CmtProperty getProperty() {
    return property;
  }

  public CmtSubcomponent getSubcomponent() {
    return ownerSubcomponent;
  }

  public String toString() {
    return getValueText();
  }

  PropertyNode(CmtProperty property, DmEmbeddedSubcomponent subcomponent, CmtSubcomponent context,
               String name) {
    this.property = (JbProperty)property;
    this.ownerSubcomponent = subcomponent;
    this.context = context;
    this.name = name != null ? name : property.getName();
    // The default is whatever the live object holds now, or null when it has no getter.
    this.defaultValue = getValue();
  }
}
