package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Base of the inspector's value cell editors. The table hands it the property editor and the
 * state of the row before editing begins; the edited value is written to the state by the
 * subclass, so the table itself gets no value back (getCellEditorValue is null).
 */
public abstract class PropertyValueEditor extends AbstractCellEditor implements TableCellEditor {
  protected InspectorView view;
  protected JComponent component;
  protected PropertyEditor pe;
  protected CmtPropertyState ps;

  public PropertyValueEditor(InspectorView view) {
    this.view = view;
  }

  public PropertyValueEditor(InspectorView view, JComponent component) {
    this.view = view;
    this.component = component;
  }

  public InspectorView getView() {
    return view;
  }

  public Component getComponent() {
    return component;
  }

  public void setPropertyEditor(PropertyEditor pe) {
    this.pe = pe;
  }

  public void setPropertyState(CmtPropertyState ps) {
    this.ps = ps;
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    ps = (CmtPropertyState) value;
    return getComponent();
  }

  public Object getCellEditorValue() {
    return null;
  }

  public boolean isCellEditable(EventObject e) {
    return true;
  }
}
