/*
 * On each timer tick, starts a new ripple wave on the splash screen at the fixed point 259, 48,
 * whatever the event holds.
 */
package com.borland.primetime.ide;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SplashWaveTimerListener implements ActionListener {
  /**
   * frequently accessed members from outer class
   */
  final SplashScreen splash;

  SplashWaveTimerListener(SplashScreen a_splash) {
    super();
    this.splash = a_splash;
  }

  public void actionPerformed(ActionEvent event) {
    SplashScreen.getRipple(this.splash).startWave(new Point(259, 48));
  }
}
