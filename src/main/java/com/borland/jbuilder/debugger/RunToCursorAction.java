/*
 * Editor action that runs the current debug process to the caret position, bound to F4 and enabled
 * only while a debug session is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class RunToCursorAction extends UpdateAction {
  RunToCursorAction(String actionString, char mnemonic, String shortDescription) {
    super(actionString, mnemonic, shortDescription);
    // The keystroke is F4 with no modifier keys.
    putValue("Accelerator",
             KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0
                                    ));
  }

  public void actionPerformed(ActionEvent ev) {
    // The guard repeats the update check, so firing the key while nothing is suspended does
    // nothing.
    if (DebugInfoManager.isDebuggingAndSuspended())
      DebugJavaProcessTracker.getCurrent().runToCursor();
  }

  public void update(Object context) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
