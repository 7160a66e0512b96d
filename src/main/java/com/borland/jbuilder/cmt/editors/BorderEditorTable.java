package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.designer.inspector.PropertyValueEditor;

import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;

/**
 * Table whose value column picks its cell editor per row from the editors held by the chooser
 * panel.
 */
class BorderEditorTable extends JTable {
  final BorderEditorChooserPanel chooserPanel;

  BorderEditorTable(BorderEditorChooserPanel borderEditorChooserPanel) {
    chooserPanel = borderEditorChooserPanel;
  }

  /**
   * Unlike the JTable default, the editor's value is not written back to the model here; the
   * editor is only removed.
   */
  public void editingStopped(ChangeEvent changeEvent) {
    if (getCellEditor() != null) {
      removeEditor();
    }
  }

  public TableCellEditor getCellEditor(int i, int j) {
    // Only the value column is editable
    if (j != 1) {
      return null;
    }
    Object obj = getModel().getValueAt(i, j);
    if (!(obj instanceof CmtPropertyState)) {
      return null;
    }
    CmtPropertyState cmtpropstate = (CmtPropertyState) obj;
    PropertyEditor propertyeditor = cmtpropstate.getProperty().getEditor();
    PropertyValueEditor propertyvalueeditor = chooserPanel.choiceEditor;
    if (propertyeditor != null) {
      if (propertyeditor instanceof CmtPropertyEditor2) {
        // The editor's context is prepared before it is handed to the property editor.
        chooserPanel.editor.prepareContext();
        ((CmtPropertyEditor2) propertyeditor).setContext(chooserPanel.viewer);
      }
      if (propertyeditor instanceof CmtPropertyEditor) {
        ((CmtPropertyEditor) propertyeditor).setPropertyState(cmtpropstate);
      }
      // If the current value is rejected, the editor is still returned and keeps whatever value it
      // had.
      try {
        propertyeditor.setValue(cmtpropstate.getValue());
      } catch (Exception _ex) {
      }
      // Editors with tags get a choice list, others a text field
      if (propertyeditor.getTags() != null) {
        propertyvalueeditor = chooserPanel.choiceEditor;
      } else {
        propertyvalueeditor = chooserPanel.textEditor;
      }
    }
    // A custom editor is wrapped: the chosen choice or text editor becomes the base of outEditor,
    // and outEditor is returned instead.
    if (propertyeditor != null && propertyeditor.supportsCustomEditor()) {
      chooserPanel.outEditor.setBaseEditor(propertyvalueeditor);
      propertyvalueeditor.setPropertyEditor(propertyeditor);
      propertyvalueeditor = chooserPanel.outEditor;
    }
    // In the custom case both the base editor and outEditor end up holding the same property
    // editor.
    propertyvalueeditor.setPropertyEditor(propertyeditor);
    return propertyvalueeditor;
  }
}
