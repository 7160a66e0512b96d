/*
 * Offers, as tags, "null" plus those other subcomponents of the edited subcomponent's outer
 * component whose type fits the property type. setPropertyState must run first, since it fills
 * choices. Values are live instances, while the text field keeps the name picked in setAsText
 * until the next setValue clears it. The Java code is that same text.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.jot.JotClass;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;

/**
 * Offers the subcomponents of the edited component whose type fits the property, by name, plus
 * "null". The value is the chosen subcomponent's live instance.
 */
public class SubcomponentChoiceEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  CmtPropertyState propertyState;
  CmtSubcomponent[] choices = new CmtSubcomponent[0];
  /**
   * Name last picked by setAsText; getAsText prefers it over searching the choices.
   */
  String text;

  public void setPropertyState(CmtPropertyState state) {
    propertyState = state;
    ArrayList list = new ArrayList();
    if (state != null && state.getSubcomponent() != null) {
      CmtComponent owner = state.getSubcomponent().getOuterComponent();
      JotClass type = state.getProperty() != null ? state.getProperty().getType() : null;
      CmtSubcomponent[] subs = owner != null ? owner.getSubcomponents() : null;
      for (int i = 0; subs != null && i < subs.length; i++) {
        // The edited subcomponent is never offered for its own property.
        if (subs[i] == state.getSubcomponent())
          continue;
        JotClass st = subs[i].getComponentType();
        // An unknown property or subcomponent type keeps the candidate rather than dropping it.
        if (type == null || st == null || type.isAssignableFrom(st))
          list.add(subs[i]);
      }
    }
    choices = (CmtSubcomponent[]) list.toArray(new CmtSubcomponent[list.size()]);
  }

  public String[] getTags() {
    // Slot 0 is always "null", so choices jButton1, jPanel1 give {"null", "jButton1", "jPanel1"}.
    String[] tags = new String[choices.length + 1];
    tags[0] = "null";
    for (int i = 0; i < choices.length; i++)
      tags[i + 1] = choices[i].getName();
    return tags;
  }

  public String getAsText() {
    if (text != null)
      return text;
    Object v = getValue();
    if (v == null)
      return "null";
    for (int i = 0; i < choices.length; i++)
      if (choices[i].getLiveInstance(false) == v)
        return choices[i].getName();
    return String.valueOf(v);
  }

  public void setAsText(String name) {
    for (int i = 0; i < choices.length; i++) {
      if (choices[i].getName().equals(name)) {
        setValue(choices[i].getLiveInstance());
        // Set after setValue, because the override clears text.
        text = name;
        return;
      }
    }
    if (name == null || name.equals("null") || name.length() == 0) {
      setValue(null);
      return;
    }
    // Any other unmatched name is rejected.
    throw new IllegalArgumentException(name);
  }

  public void setValue(Object value) {
    text = null;
    super.setValue(value);
  }

  public String getJavaInitializationString() {
    String s = getAsText();
    return s == null ? "null" : s;
  }
}
