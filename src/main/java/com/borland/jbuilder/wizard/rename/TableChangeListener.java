/*
 * On any table model change, calls updateEditing with true and then requestUpdateButtons, so the
 * buttons are recomputed after every edit.
 */
package com.borland.jbuilder.wizard.rename;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class TableChangeListener implements TableModelListener
{
  final RenameDialog dialog;

  TableChangeListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void tableChanged(TableModelEvent ev)
  {
    RenameDialog.updateEditing(dialog, true);
    RenameDialog.requestUpdateButtons(dialog);
  }

}
