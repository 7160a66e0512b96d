/*
 * On each timer tick, refreshes the enabled state of every updateable action in the shared update
 * list against the active browser.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * UpdateActions timer
 */
class UpdateActionsTimerListener implements ActionListener {
  public void actionPerformed(ActionEvent event) {
    // Skips the tick while any event waits in the system queue, so updates run only when the queue
    // is empty.
    if (Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null) {
      return;
    }
    // Holding the list's lock for the whole loop keeps other code that synchronizes on it from
    // changing it mid-iteration.
    synchronized (KeymapManager.UpdateTimer.getActions()) {
      Browser browser = Browser.getActiveBrowser();
      if (browser == null || KeymapManager.UpdateTimer.getActions() == null) {
        return;
      }
      for (int i = 0; i < KeymapManager.UpdateTimer.getActions().size(); ++i) {
        Action action = (Action) KeymapManager.UpdateTimer.getActions().get(i);
        if (action instanceof UpdateableAction) {
          ((UpdateableAction) action).update(browser);
        }
      }
    }
  }
}
