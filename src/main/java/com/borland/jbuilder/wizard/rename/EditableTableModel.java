/*
 * A DefaultTableModel in which every cell is editable and every column reports java.lang.String as
 * its class.
 */
package com.borland.jbuilder.wizard.rename;

import javax.swing.table.DefaultTableModel;

class EditableTableModel extends DefaultTableModel
{
  EditableTableModel(int rows, int columns)
  {
    super(rows, columns);
  }

  public boolean isCellEditable(int x, int y)
  {
    return true;
  }

  public Class getColumnClass(int column)
  {
    // The class is looked up by name only while RenameDialog.stringClass is null; the result is
    // stored there and reused on later calls.
    return (RenameDialog.stringClass == null) ?
      RenameDialog.stringClass = RenameDialog.classForName("java.lang.String") :
      RenameDialog.stringClass;
  }

}
