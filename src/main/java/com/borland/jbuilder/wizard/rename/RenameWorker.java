/*
 * Background worker that marks the status dialog as working, runs the rename package's doRename on
 * the dialog's data, then clears the working flag in finished.
 */
package com.borland.jbuilder.wizard.rename;

class RenameWorker extends SwingWorker
{
  final StatusDialog dialog;

  RenameWorker(StatusDialog dialog)
  {
    this.dialog = dialog;
  }

  public void finished()
  {
    StatusDialog.setWorking(dialog, false);
  }

  public Object construct()
  {
    StatusDialog.setWorking(dialog, true);
    return StatusDialog.getRenamePackage(dialog).doRename(dialog.renameData);
  }
}
