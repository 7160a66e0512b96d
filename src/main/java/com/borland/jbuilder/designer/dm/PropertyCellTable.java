/*
 * JTable that builds each cell's editor from the property state in that cell. Readable and
 * writable properties that have a property editor get the view's choice editor when the editor
 * offers tags, and the text editor otherwise. That editor is wrapped in the view's outEditor when
 * a custom editor is supported.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;

import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class PropertyCellTable extends JTable {
   final DmDataSetView view;

  PropertyCellTable(DmDataSetView view) {
    this.view = view;
  }

  public TableCellEditor getCellEditor(int row, int column) {
    TableColumnModel tcm = getColumnModel();
    TableColumn tc = tcm.getColumn(column);
    // View columns can be reordered, so the view index is mapped to the model index before the
    // cell is read.
    column = tc.getModelIndex();
    Object object = getModel().getValueAt(row, column);
    if (object instanceof CmtPropertyState) {
      CmtPropertyState state = (CmtPropertyState) object;
      CmtProperty property = state.getProperty();
      if (property.isWritable() && property.isReadable()) {
        PropertyEditor editor = property.getEditor();
        PropertyValueEditor propertyValueEditor = view.valueEditor;
        // A null property type clears the default value editor; when a property editor exists, a
        // choice or text editor replaces it below.
        if (property.getType() == null)
          propertyValueEditor = null;
        if (editor != null) {
          if (editor instanceof CmtPropertyEditor2) {
            view.viewer.getProject();
            ((CmtPropertyEditor2) editor).setContext(view.viewer);
          }
          if (editor instanceof CmtPropertyEditor) ((CmtPropertyEditor) editor)
              .setPropertyState(state);
          try {
            // The editor is loaded with the current value; a failure here is ignored and editing
            // still proceeds.
            editor.setValue(state.getValue());
          } catch (Exception ex) {
            //we don't care
          }
          if (editor.getTags() != null) {
            propertyValueEditor = view.choiceEditor;
          } else {
            propertyValueEditor = view.textEditor;
          }
        }
        // Without a property editor the cell cannot be edited.
        if (editor == null)
          return null;
        propertyValueEditor.setPropertyEditor(editor);
        propertyValueEditor.setPropertyState(state);
        if (editor.supportsCustomEditor()) {
          // outEditor takes the chosen editor as its base and is itself given the same property
          // editor and state.
          view.outEditor.setBaseEditor(propertyValueEditor);
          propertyValueEditor = view.outEditor;
          propertyValueEditor.setPropertyEditor(editor);
          propertyValueEditor.setPropertyState(state);
        }
        return propertyValueEditor;
      }
    }
    // Cells without a property state, such as a String name, and read-only or write-only
    // properties are not editable.
    return null;
  }
}
