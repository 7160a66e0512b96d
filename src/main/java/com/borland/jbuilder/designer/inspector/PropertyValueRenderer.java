/*
 * Renders the value column as an opaque label. The text comes from the property editor's getAsText
 * when there is an editor; otherwise it is the state's own value text. The state last painted
 * stays in propertyState. Colours and the focus border follow the table and the look and feel.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.beans.PropertyEditor;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a property state's value: painted by its editor when the editor can paint, else as text.
 */
public class PropertyValueRenderer extends JLabel implements TableCellRenderer {
  CmtPropertyState propertyState;
  boolean indented;

  public PropertyValueRenderer() {
    setOpaque(true);
  }

  public void updateUI() {
    // Replaces the label's look-and-feel UI. updateUI runs from JLabel's constructor and again on
    // each look-and-feel change.
    setUI(new PropertyValueRendererUI(this));
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    propertyState = value instanceof CmtPropertyState ? (CmtPropertyState) value : null;
    String text = "";
    if (propertyState != null) {
      try {
        PropertyEditor pe = propertyState.getProperty().getEditor();
        // A multi-subcomponent state may hold no single value, so it shows its own text instead of
        // going through the editor.
        if (pe != null && !(propertyState instanceof MultiPropertyState)) {
          pe.setValue(propertyState.getValue());
          text = pe.getAsText();
        }
        else {
          text = propertyState.getValueText();
        }
      }
      catch (Exception e) {
        text = propertyState.getValueText();
      }
    }
    else if (value != null) {
      text = value.toString();
    }
    // A null text from either source is shown as empty.
    setText(text != null ? text : "");
    setFont(table.getFont());
    setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : null);
    return this;
  }
}
