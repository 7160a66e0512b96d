/*
 * Shows a wait message with its title in the browser when its timer fires. It then stops that
 * timer and removes it from the browser's list of wait timers, if that list exists.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class WaitMessageTimerListener implements ActionListener {
  /**
   * frequently accessed members from outer class
   */
  final Browser browser;
  /**
   * private instance data
   */
  private final String message;
  private final String title;
  private final Timer timer;

  WaitMessageTimerListener(Browser a_browser, String a_message, String a_title,
                           Timer a_timer) {
    super();
    this.browser = a_browser;
    this.message = a_message;
    this.title = a_title;
    this.timer = a_timer;
  }

  public void actionPerformed(ActionEvent e) {
    this.browser.waitMessage(this.message, this.title);
    // Stopping right after showing keeps a repeating timer from showing the message again.
    this.timer.stop();
    if (Browser.waitTimersOf(this.browser) != null) {
      Browser.waitTimersOf(this.browser).remove(this.timer);
    }
  }
}
