package com.borland.jbuilder.debugger;

import javax.swing.JDialog;

/**
 * Told when a modeless dialog has been closed.
 */
public interface ModelessDialogListener
{
  public void dialogClosed(JDialog dialog);
}
