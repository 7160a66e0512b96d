/*
 * Treats closing the dialog's window as a cancel: it writes false into the shared one-element flag
 * array and disposes the dialog.
 */
package com.borland.primetime.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogCloseListener extends WindowAdapter {
  private final boolean[] flags;
  private final DefaultDialog dialog;
  public void windowClosing(WindowEvent e) {
    flags[0] = false;
    dialog.dispose();
  }
  DialogCloseListener(final boolean[] flags, final DefaultDialog owner) {
    super();
    this.flags = flags;
    dialog = owner;
  }
}
