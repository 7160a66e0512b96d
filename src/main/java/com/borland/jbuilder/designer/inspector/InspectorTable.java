/*
 * Provides the inspector grid's editing. Each row's value cell holds a CmtPropertyState, and
 * getCellEditor picks the text, choice or custom-button editor for that row. The three editors are
 * created once in the constructor and shared by all rows, so each call primes them with this row's
 * property editor and state. The same table also routes F1 help, Escape and the property popup
 * menu for the selected row.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyEditor2;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.beans.PropertyEditor;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The inspector's grid: property names and values. A value cell is edited by a choice editor
 * when its property editor has tags, else by a text editor; where the property editor has a
 * custom editor too, that one is wrapped in the editor with the "..." button.
 */
class InspectorTable extends JTable {
  InspectorView view;
  PropertyValueTextEditor textEditor;
  PropertyValueChoiceEditor choiceEditor;
  PropertyValueOutEditor outEditor;

  InspectorTable(InspectorView view) {
    this.view = view;
    setDefaultRenderer(String.class, new PropertyNameRenderer());
    setDefaultRenderer(CmtPropertyState.class, new PropertyValueRenderer());
    textEditor = new PropertyValueTextEditor(view);
    choiceEditor = new PropertyValueChoiceEditor(view);
    outEditor = new PropertyValueOutEditor(view, this);
    // Sizes the combo box to one row's height so the choice editor fits inside its cell.
    choiceEditor.setPreferredHeight(getRowHeight());
    setSurrendersFocusOnKeystroke(true);
    // This Swing client property makes the table stop the running edit when focus moves outside
    // the table.
    putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    addKeyListener(new InspectorKeyListener(this));
    addMouseListener(new InspectorMouseListener(this));
  }

  public TableCellEditor getCellEditor(int row, int column) {
    // Converting to the model column keeps this right even if the user has reordered the columns.
    Object value = getModel().getValueAt(row, convertColumnIndexToModel(column));
    // Cells that don't hold a property state, such as the name cells, get no editor.
    if (!(value instanceof CmtPropertyState)) {
      return null;
    }
    CmtPropertyState state = (CmtPropertyState) value;
    CmtProperty property = state.getProperty();
    PropertyEditor editor = property.getEditor();
    PropertyValueEditor valueEditor = textEditor;
    if (editor != null) {
      // Before each edit the property editor gets the view's context (null when there is no view)
      // and this row's state.
      if (editor instanceof CmtPropertyEditor2) {
        ((CmtPropertyEditor2) editor).setContext(view != null ? view.getContext() : null);
      }
      if (editor instanceof CmtPropertyEditor) {
        ((CmtPropertyEditor) editor).setPropertyState(state);
      }
      // If loading the value fails, the failure is ignored and editing goes on with whatever value
      // the editor already held.
      try {
        editor.setValue(state.getValue());
      }
      catch (Exception ex) {
      }
      // Any non-null tag array, even an empty one, selects the choice editor.
      if (editor.getTags() != null) {
        valueEditor = choiceEditor;
      }
    }
    // A property without an editor still reaches this point with the text editor, which is then
    // given a null editor.
    valueEditor.setPropertyEditor(editor);
    valueEditor.setPropertyState(state);
    // When a custom editor exists, the chosen text or choice editor becomes outEditor's base, and
    // outEditor is returned in its place.
    if (editor != null && editor.supportsCustomEditor()) {
      outEditor.setBaseEditor(valueEditor);
      outEditor.setPropertyEditor(editor);
      outEditor.setPropertyState(state);
      return outEditor;
    }
    return valueEditor;
  }

  public boolean isCellEditable(int row, int column) {
    // Unlike getCellEditor, this reads model column 1 directly. A cell is editable only if the
    // model allows it, column 1 holds a state, and that property has an editor.
    return super.isCellEditable(row, column) && getModel().getValueAt(row, 1) instanceof CmtPropertyState
        && ((CmtPropertyState) getModel().getValueAt(row, 1)).getProperty().getEditor() != null;
  }

  /**
   * F1 looks up the help of the selected row's property editor; Escape cancels an edit.
   */
  void handleKeyPressed(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_F1) {
      int row = getSelectedRow();
      // Help is looked up only with a selected row and a context, keyed by the property editor's
      // class name.
      if (row >= 0 && view != null && view.getContext() != null
          && getModel().getValueAt(row, 1) instanceof CmtPropertyState) {
        PropertyEditor editor = ((CmtPropertyState) getModel().getValueAt(row, 1)).getProperty().getEditor();
        if (editor != null) {
          view.getContext().lookupHelp(editor.getClass().getName());
        }
      }
      // F1 is consumed even when no help is looked up, so it goes no further.
      e.consume();
    }
    else if (e.getKeyCode() == KeyEvent.VK_ESCAPE && isEditing()) {
      // Escape pressed while no edit is running is left unconsumed.
      getCellEditor().cancelCellEditing();
    }
  }

  /**
   * Selects the row under the point and opens the property popup menu for it.
   */
  void showPopupMenu(int row, Point point) {
    // A negative row (nothing under the point) or a row without a property state opens no menu.
    if (row < 0 || !(getModel().getValueAt(row, 1) instanceof CmtPropertyState)) {
      return;
    }
    // A running edit is stopped first, so the menu acts on the stored value.
    if (isEditing()) {
      getCellEditor().stopCellEditing();
    }
    setRowSelectionInterval(row, row);
    InspectorContextMenu.showContextMenu(this, point.x, point.y,
        (CmtPropertyState) getModel().getValueAt(row, 1), this, view);
  }
}
