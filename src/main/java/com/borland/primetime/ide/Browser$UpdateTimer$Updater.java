package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionButton;
import com.borland.primetime.actions.StateAction;
import com.borland.primetime.actions.UpdateableAction;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

/**
 * Updates the showing buttons of the timer's browser while it is active and
 * the event queue is idle.
 *
 */
public class Browser$UpdateTimer$Updater implements ActionListener {
  final Browser$UpdateTimer timer;

  public void
  actionPerformed(ActionEvent actionEvent) {
    // Only the active browser's timer does work. Ticks are skipped while events are waiting, so
    // updates do not hold up input.
    if (Browser.getActiveBrowser() != timer.browser) return;
    if (Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() !=
        null) {
      return;
    }
    synchronized (Browser$UpdateTimer.buttonsOf(timer)) {
      for (int i = 0; i < Browser$UpdateTimer.buttonsOf(timer).size(); i++) {
        ActionButton button = (ActionButton) Browser$UpdateTimer.buttonsOf(timer).get(i);
        Action action = button.getAction();
        // Only showing buttons with UpdateableActions are refreshed. StateAction buttons are also
        // repainted after the update.
        if (button.isShowing() && action instanceof UpdateableAction) {
          ( (UpdateableAction) action).update(button.getSource());
          if (action instanceof StateAction) {
            button.repaint();
          }
        }
      }
    }
  }

  protected Browser$UpdateTimer$Updater(Browser$UpdateTimer timer) {
    this.timer = timer;
  }
}
