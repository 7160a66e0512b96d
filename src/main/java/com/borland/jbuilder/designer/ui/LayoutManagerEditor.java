package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.SubcomponentChoiceEditor;
import com.borland.jbuilder.jot.JotNames;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor of a container's layout property (registered for java.awt.LayoutManager): "null",
 * the layout subcomponents there are, and the layouts the UI designer assists, by class name
 * (those whose assistants are registered, and the AWT ones the basic assistant serves). A layout
 * chosen by its class name becomes a new subcomponent (its field), and the designed container is
 * laid out by the layout chosen.
 */
public class LayoutManagerEditor extends SubcomponentChoiceEditor {
  static final String[] LAYOUTS = {"java.awt.BorderLayout", "java.awt.CardLayout", "java.awt.FlowLayout",
      "java.awt.GridBagLayout", "java.awt.GridLayout"};
  CmtPropertyState state;

  public void setPropertyState(CmtPropertyState state) {
    this.state = state;
    super.setPropertyState(state);
  }

  static String[] getLayouts() {
    ArrayList list = new ArrayList(Arrays.asList(LAYOUTS));
    String[] assisted = UIDesigner.getAssistedLayouts();
    for (int i = 0; i < assisted.length; i++) {
      if (!assisted[i].equals("null") && !list.contains(assisted[i])) {
        list.add(assisted[i]);
      }
    }
    return (String[]) list.toArray(new String[list.size()]);
  }

  public String[] getTags() {
    String[] subs = super.getTags();
    String[] layouts = getLayouts();
    String[] tags = new String[subs.length + layouts.length];
    System.arraycopy(subs, 0, tags, 0, subs.length);
    for (int i = 0; i < layouts.length; i++) {
      tags[subs.length + i] = JotNames.getShortClassName(layouts[i]);
    }
    return tags;
  }

  /** A layout no subcomponent holds (the container's own) shows as its class. */
  public String getAsText() {
    String text = super.getAsText();
    Object v = getValue();
    return v != null && text.equals(String.valueOf(v)) ? JotNames.getShortClassName(v.getClass().getName()) : text;
  }

  public String getJavaInitializationString() {
    String text = super.getAsText();
    Object v = getValue();
    return v != null && text.equals(String.valueOf(v)) ? "new " + v.getClass().getName() + "()" : text;
  }

  public void setAsText(String text) {
    CmtSubcomponent container = state != null ? state.getSubcomponent() : null;
    String[] layouts = getLayouts();
    for (int i = 0; container != null && i < layouts.length; i++) {
      if (JotNames.getShortClassName(layouts[i]).equals(text)) {
        CmtSubcomponent layout = ((CmtComponentSource) container.getOuterComponent()).addSubcomponent(layouts[i], null, CmtSubcomponent.CLASS_SCOPE);
        if (layout != null) {
          setPropertyState(state);
          text = layout.getName();
        }
        break;
      }
    }
    super.setAsText(text);
    if (container != null) {
      Model.layoutChanged(container, getValue());
    }
  }
}
