/*
 * A JTable whose cells become read-only whenever it is disabled and otherwise use the usual JTable
 * editability check.
 */
package com.borland.jbuilder.beans;

import javax.swing.JTable;

class EnableAwareTableEditor
extends JTable
{
  EnableAwareTableEditor(BeanInfoIconsPage beanInfoIconsPage)
  {
  }

  public boolean isCellEditable(int row, int column)
  {
    if (this.isEnabled())
      return super.isCellEditable(row, column);
    return false;
  }
}
