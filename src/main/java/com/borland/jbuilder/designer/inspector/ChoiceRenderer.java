/*
 * Renders choice items as labels in the combo box colours of the current look and feel. It also
 * keeps the property editor of the list's model so that ChoiceRendererUI can paint values through
 * it. One instance is returned for every cell, so each call resets the colours, text and selection
 * flag.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.UIManager;

class ChoiceRenderer extends JLabel implements ListCellRenderer {
  ListModel model;
  PropertyEditor propertyEditor;
  public void updateUI() {
    // Installs ChoiceRendererUI, which does the painting from this label's text, colours and
    // propertyEditor.
    setUI(new ChoiceRendererUI(this));
  }

  boolean selected;

  ChoiceRenderer() {
  }
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    ListModel listmodel = list.getModel();
    // The editor is looked up only when the list's model changes, and only a LayoutPropertyEditor
    // model supplies one. Any other model leaves model and propertyEditor as they were.
    if (listmodel != model) {
      if (listmodel instanceof LayoutPropertyEditor) {
        LayoutPropertyEditor ce = ((LayoutPropertyEditor) listmodel) ;
        CmtPropertyState ps = ce.getPropertyState () ;
        propertyEditor = ps.getProperty().getEditor ();
        model = listmodel;
      }
    }
    if (!isSelected) {
      setForeground(UIManager.getColor ("ComboBox.foreground"));
      setBackground(UIManager.getColor ("ComboBox.background"));
    }
    else {
      setForeground(UIManager.getColor ("ComboBox.selectionForeground"));
      setBackground(UIManager.getColor ("ComboBox.selectionBackground"));
    }
    // Values must be Strings or null, and null shows as empty text.
    setText(value != null ? (String) value : "");
    selected = isSelected;
    return this;
  }
}
