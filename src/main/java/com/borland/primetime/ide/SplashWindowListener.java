/*
 * Runs the splash timer only while its window is open and active. Opening or activation starts the
 * timer, and deactivation, closing or the close itself stops it.
 */
package com.borland.primetime.ide;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SplashWindowListener extends WindowAdapter {
  /**
   * frequently accessed members from outer class
   */
  final SplashScreen splash;

  SplashWindowListener(SplashScreen a_splash) {
    super();
    this.splash = a_splash;
  }

  public void windowDeactivated(WindowEvent event) {
    splash.timer.stop();
  }

  public void windowActivated(WindowEvent event) {
    splash.timer.start();
  }

  public void windowClosing(WindowEvent event) {
    splash.timer.stop();
  }

  public void windowClosed(WindowEvent event) {
    splash.timer.stop();
  }

  public void windowOpened(WindowEvent event) {
    splash.timer.start();
  }
}
