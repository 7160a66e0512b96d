/*
 * Edits the PaneLayout constraints of a component in a designer, holding one PaneConstraints
 * value. When no value is held, it reads one from the layout of the live component's parent. The
 * value can be parsed from four comma-separated fields, shown as text, or written as a Java
 * constructor expression. getCustomEditor builds the panel once; after that, getValue rebuilds the
 * constraints from the panel's position and proportion fields, and setValue pushes changed fields
 * back into the panel before notifying the listener.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.PaneLayout;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.editors.PaneConstraintsCustomEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

public class PaneConstraintsEditor implements CmtPropertyEditor {
  public PaneConstraintsEditor() {
  }
  /**
   * Only one listener is held, so removing clears it whatever listener is passed, and adding
   * replaces any earlier one.
   */
  public void removePropertyChangeListener(PropertyChangeListener l) {
    listener = null;
  }
  public void addPropertyChangeListener(PropertyChangeListener l) {
    listener = l;
  }
  private void firePropertyChange() {
    if (listener != null) {
      // The old value is sent as null; the new value comes from getValue, which may first rebuild
      // the constraints from the panel.
      listener.propertyChange(new PropertyChangeEvent(this, "PaneConstraintsEditor???", null, getValue()));
    }
  }
  public boolean supportsCustomEditor() {
    return true;
  }
  /**
   * The panel is built once and reused; if no PaneLayout constraints are found, it receives
   * whatever constraints are already held, possibly null.
   */
  public Component getCustomEditor() {
    if (customEditor == null ) {
      // get constraints from component
      if (propertyState != null) {
        Object comp = propertyState.getSubcomponent().getLiveInstance();
        if (comp instanceof Component) {
          Container parent = ((Component)comp).getParent();
          if (parent != null) {
            LayoutManager layout = parent.getLayout();
            if (layout instanceof PaneLayout) {
              constraints = ((PaneLayout)layout).getConstraints((Component)comp);
            }
          }
        }
      }
      customEditor = new PaneConstraintsCustomEditor(constraints);
    }
    return customEditor;
  }
  public String[] getTags() {
    return null;
  }
  /**
   * Fields are name, split component name, position and proportion; for example "a, b, Top, 0.5f"
   * gives proportion 0.5f, since Float.valueOf accepts the trailing f that getAsText writes.
   */
  public void setAsText(java.lang.String text) throws java.lang.IllegalArgumentException {
    String tokens[];
    StringTokenizer tok = new StringTokenizer(text, ",");
    tokens = new String[tok.countTokens()];
    int index = 0;
    while (tok.hasMoreTokens()) {
      tokens[index++] = tok.nextToken().trim();
    }

    // StringTokenizer skips empty fields, so "a,,Top,0.5" yields three tokens and is rejected.
    if (index != 4) {
      throw new IllegalArgumentException();
    }
    try {
      constraints = new PaneConstraints(tokens[0], tokens[1],
                                        tokens[2], Float.valueOf(tokens[3]).floatValue());
    } catch (NumberFormatException e2) {
      // A non-numeric proportion is reported with the whole input text as the message.
      throw new IllegalArgumentException(text);
    }
  }
  public String getJavaInitializationString() {
    if (constraints == null) {
      constraints = new PaneConstraints();
    }
    // Position text that matches none of the five constants becomes a null argument. For example,
    // name "x", no split name, "Left" and 0.25 give new PaneConstraints("x", null,
    // PaneConstraints.LEFT, 0.25f).
    String position = "null";
    if ("Bottom".equals(constraints.position)) {
      position = "PaneConstraints.BOTTOM";
    } else if ("Top".equals(constraints.position)) {
      position = "PaneConstraints.TOP";
    } else if ("Left".equals(constraints.position)) {
      position = "PaneConstraints.LEFT";
    } else if ("Right".equals(constraints.position)) {
      position = "PaneConstraints.RIGHT";
    } else if ("Root".equals(constraints.position)) {
      position = "PaneConstraints.ROOT";
    }

    String name = constraints.name == null ? "null" : "\"" + constraints.name + "\"";

    String splitName = constraints.splitComponentName == null ? "null" : "\"" + constraints.splitComponentName + "\"";

    return "new PaneConstraints(" + name+ ", " +
      splitName + ", " +
      position + ", " +
      constraints.proportion + "f)";

  }
  public String getAsText() {
    // Constraints are looked up only when none are held, and a default instance is used if the
    // component is not in a PaneLayout.
    if (constraints == null) {
      // get constraints from component
      if (propertyState != null) {
        Object comp = propertyState.getSubcomponent().getLiveInstance();
        if (comp instanceof Component) {
          Container parent = ((Component)comp).getParent();
          if (parent != null) {
            LayoutManager layout = parent.getLayout();
            if (layout instanceof PaneLayout) {
              constraints = ((PaneLayout)layout).getConstraints((Component)comp);
            }
          }
        }
      }
      if (constraints == null) {
        constraints = new PaneConstraints();
      }
    }

    // Null names print as "null", and the f suffix keeps the output parseable by setAsText.
    return constraints.name + ", " + constraints.splitComponentName + ", " +
      constraints.position + ", " + constraints.proportion + "f";
  }

  public void paintValue(java.awt.Graphics g, java.awt.Rectangle r) {
  }
  public boolean isPaintable() {
    return false;
  }
  public Object getValue() {
    try {
      // Nothing is rebuilt until the panel exists. Only position and proportion are compared; the
      // two labels are read only when rebuilding.
      if (constraints != null && customEditor != null) {
        String position = (String)customEditor.position.getSelectedItem();
        float proportion = 0.5f;
        try {
          // An empty or non-numeric proportion field falls back to 0.5f.
          proportion = Float.valueOf(customEditor.proportion.getText()).floatValue();
        } catch (Exception e) {}
        if (!position.equals(constraints.position) || constraints.proportion != proportion) {
          constraints = new PaneConstraints(customEditor.nameLabel.getText(),
                                            customEditor.splitLabel.getText(),
                                            (String)customEditor.position.getSelectedItem(),
                                            proportion);
        } // else no changes
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return constraints;
  }
  public void setValue(Object o) {
    // A value that is not a PaneConstraints throws ClassCastException here, outside the try block.
    PaneConstraints nuConstraints = (PaneConstraints)o;
    try {
      // When the held constraints are missing or lack a name, the passed value is replaced by the
      // live layout's constraints.
      if (propertyState != null && (constraints == null || constraints.name == null || constraints.splitComponentName == null)) {
        //get constraints from the component
        CmtSubcomponent comp = propertyState.getSubcomponent();
        if (comp != null) {
          Object liveInstance = comp.getLiveInstance();
          if (liveInstance instanceof Component) {
            Container parent = ((Component)liveInstance).getParent();
            if (parent != null) {
              LayoutManager layout = parent.getLayout();
              if (layout instanceof PaneLayout) {
                nuConstraints = ((PaneLayout)layout).getConstraints((Component)liveInstance);
              }
            }
          }
        }
      }
      if (customEditor != null && nuConstraints != null && constraints != null) {
        customEditor.splitLabel.setText(nuConstraints.splitComponentName);
        // Only differing fields are written to the panel, so a value that getValue just took from
        // the panel is not set back into it.
        if (constraints.position != null && nuConstraints.position != null) {
          if (!nuConstraints.position.equals(constraints.position)) {
            customEditor.position.setSelectedItem(nuConstraints.position);
          } // else propagating back same change
        }
        if (nuConstraints.proportion != constraints.proportion) {
          customEditor.proportion.setText(String.valueOf(nuConstraints.proportion));
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // The new value is stored and announced even if updating the panel threw.
    constraints = nuConstraints;
    firePropertyChange();
  }
  public void setPropertyState(CmtPropertyState property) {
    this.propertyState = property;
  }
  private PaneConstraintsCustomEditor customEditor;
  private CmtPropertyState propertyState;
  /**
   * Shared by every method: filled lazily from the layout, by parsing, by setValue, or rebuilt
   * from the panel.
   */
  private PaneConstraints constraints;
  private PropertyChangeListener listener;
}
