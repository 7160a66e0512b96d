/*
 * A JTable whose cells are read-only while it is disabled and otherwise follow JTable's normal
 * editability.
 */
package com.borland.jbuilder.beans;

import javax.swing.JTable;

class EnableAwareTable
extends JTable
{
  EnableAwareTable(PropertiesPanel propertiesPanel)
  {
  }

  public boolean isCellEditable(int row, int column)
  {
    if (isEnabled())
      return super.isCellEditable(row, column);
    return false;
  }
}
