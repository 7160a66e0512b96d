package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionButton;

import java.util.ArrayList;

import javax.swing.Timer;

/**
 * Timer used to update all the buttons in the toolbar.
 *
 */
public class Browser$UpdateTimer extends Timer {
  final Browser browser;
  private ArrayList buttons;

  static ArrayList
  buttonsOf(Browser$UpdateTimer timer) {
    return timer.buttons;
  }

  public int
  getButtonCount() {
    return buttons.size();
  }

  public void
  clearButtons() {
    // Clearing the buttons also stops the timer.
    buttons.clear();
    this.stop();
  }

  public void
  removeButton(ActionButton button) {
    buttons.remove(button);
    // The timer stops when the last button is removed, and addButton starts it again.
    if (buttons.size() == 0) {
      this.stop();
    }
  }

  public void
  addButton(ActionButton button) {
    buttons.add(button);
    if (!this.isRunning()) {
      this.start();
    }
  }

  public Browser$UpdateTimer(Browser browser, int delta) {
    // The shared timerListener goes to the Timer constructor, and the Updater added afterwards
    // does the per-tick work.
    super(delta, Browser.timerListener());
    this.browser = browser;
    buttons = new ArrayList();
    this.addActionListener(new Browser$UpdateTimer$Updater(this));
  }
}
