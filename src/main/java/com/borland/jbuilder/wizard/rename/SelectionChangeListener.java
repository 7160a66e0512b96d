/*
 * Calls requestUpdateButtons once a list selection change settles. Events still marked as
 * adjusting are skipped, so a drag across rows leads to a single update.
 */
package com.borland.jbuilder.wizard.rename;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener
{
  final RenameDialog dialog;

  SelectionChangeListener(RenameDialog dialog)
  {
    this.dialog = dialog;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    if (!e.getValueIsAdjusting())
      RenameDialog.requestUpdateButtons(dialog);
  }

}
