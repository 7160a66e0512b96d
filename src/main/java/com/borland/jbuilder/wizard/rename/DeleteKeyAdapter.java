/*
 * Calls RenameDialog.requestDeleteSettings when the Delete key is pressed in the component it
 * listens to; every other key is ignored.
 */
package com.borland.jbuilder.wizard.rename;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DeleteKeyAdapter extends KeyAdapter
{
  final RenameDialog dialog;

  DeleteKeyAdapter(RenameDialog dialog)
  {
    this.dialog = dialog;
  }
  public void keyPressed(KeyEvent ev)
  {
    if (ev.getKeyCode() == KeyEvent.VK_DELETE)
    {
      RenameDialog.requestDeleteSettings(dialog);
    }
  }
}
