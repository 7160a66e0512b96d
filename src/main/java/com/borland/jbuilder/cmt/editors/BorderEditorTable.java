/*
 * A table for a border chooser panel that edits property states in its second column only. It
 * borrows editors from the panel: a choice list for property editors that offer tags and a text
 * field otherwise, wrapped in the panel's custom-editor wrapper when the property editor supports
 * a custom editor.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;

import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

class BorderEditorTable extends JTable {
  final BorderEditorChooserPanel chooserPanel;

  BorderEditorTable(BorderEditorChooserPanel borderEditorChooserPanel) {
    chooserPanel = borderEditorChooserPanel;
  }

  /**
   * Ends editing by removing the active editor component. The value is not read back here.
   */
  public void editingStopped(ChangeEvent changeEvent) {
    if (getCellEditor() != null) {
      removeEditor();
    }
  }

  public TableCellEditor getCellEditor(int row, int column) {
    // Only the value column is editable
    if (column != 1) {
      return null;
    }
    Object value = getModel().getValueAt(row, column);
    if (!(value instanceof CmtPropertyState)) {
      return null;
    }
    CmtPropertyState state = (CmtPropertyState) value;
    PropertyEditor editor = state.getProperty().getEditor();
    PropertyValueEditor valueEditor = chooserPanel.choiceEditor;
    // A null property editor keeps the choice editor as the default and is still handed to it
    // below.
    if (editor != null) {
      if (editor instanceof CmtPropertyEditor2) {
        // The panel's editor prepares its context before the viewer is passed in as the property
        // editor's context.
        chooserPanel.editor.prepareContext();
        ((CmtPropertyEditor2) editor).setContext(chooserPanel.viewer);
      }
      if (editor instanceof CmtPropertyEditor) {
        ((CmtPropertyEditor) editor).setPropertyState(state);
      }
      try {
        editor.setValue(state.getValue());
      } catch (Exception _ex) {
      }
      // Editors with tags get a choice list, others a text field
      if (editor.getTags() != null) {
        valueEditor = chooserPanel.choiceEditor;
      } else {
        valueEditor = chooserPanel.textEditor;
      }
    }
    // The wrapper gets the plain editor as its base, and both are given the same property editor.
    if (editor != null && editor.supportsCustomEditor()) {
      chooserPanel.outEditor.setBaseEditor(valueEditor);
      valueEditor.setPropertyEditor(editor);
      valueEditor = chooserPanel.outEditor;
    }
    valueEditor.setPropertyEditor(editor);
    return valueEditor;
  }
}
