/*
 * Menu action that opens the add-watch dialog with an empty expression over the active browser,
 * but only while the tracked debug process is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddWatchAction extends UpdateAction {
  final DebugJavaProcessTracker tracker;

  AddWatchAction(DebugJavaProcessTracker tracker,
                 String text,
                 char mnemonic,
                 String shortDesc,
                 Icon icon) {
    super(text, mnemonic, shortDesc, icon);
    this.tracker = tracker;
  }

  public void actionPerformed(ActionEvent evt) {
    // Suspension is checked again when fired, so the dialog never opens for a process that is not
    // suspended, even if the enabled state is stale.
    if (tracker.debugJavaProcessIsSuspended()) {
      AddWatchDialog.showAddWatchDialog(Browser.getActiveBrowser(), "", tracker);
    }
  }

  /**
   * Keeps the action enabled exactly while the tracked process is suspended.
   */
  public void update(Object context) {
    setEnabled(tracker.debugJavaProcessIsSuspended());
  }
}
