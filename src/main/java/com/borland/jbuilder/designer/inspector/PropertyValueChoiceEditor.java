package com.borland.jbuilder.designer.inspector;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Cell editor for properties whose editor offers tags: a combo box of the tags. Choosing an
 * entry writes it to the property state at once.
 */
public class PropertyValueChoiceEditor extends PropertyValueEditor {
  JComboBox comboBox;
  Object savedSelection;
  boolean filling;

  public PropertyValueChoiceEditor(InspectorView view) {
    super(view, new JComboBox());
    comboBox = (JComboBox) getComponent();
    comboBox.setRenderer(new ChoiceRenderer());
    comboBox.addItemListener(new ChoiceItemListener(this));
    comboBox.addKeyListener(new ChoiceEditorKeyListener(this));
  }

  public void setPreferredHeight(int height) {
    Dimension d = comboBox.getPreferredSize();
    comboBox.setPreferredSize(new Dimension(d.width, height));
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
    filling = true;
    try {
      savedSelection = null;
      try {
        pe.setValue(ps.getValue());
        savedSelection = pe.getAsText();
      }
      catch (Exception e) {
      }
      comboBox.setModel(new LayoutPropertyEditor(ps, pe.getTags()));
      comboBox.setSelectedItem(savedSelection);
      comboBox.setFont(table.getFont());
    }
    finally {
      filling = false;
    }
    return c;
  }

  /**
   * A newly selected tag other than the one shown when editing began is written to the state.
   */
  void handleItemChanged(ItemEvent e) {
    if (filling || e.getStateChange() != ItemEvent.SELECTED || ps == null || pe == null) {
      return;
    }
    Object item = e.getItem();
    if (item == null || item.equals(savedSelection)) {
      return;
    }
    try {
      pe.setAsText((String) item);
      ps.setValue(pe.getValue());
      savedSelection = item;
      if (view != null) {
        view.onPropertyCommit(ps);
      }
    }
    catch (Exception ex) {
      Inspector.reportError(ex);
    }
    stopCellEditing();
  }

  static void cancelEdit(PropertyValueChoiceEditor editor) {
    editor.cancelCellEditing();
  }
}
