/*
 * Plays the splash sound when the mouse is pressed with Control held strictly inside x 340 to 390
 * and y 40 to 90, provided the sound is loaded. Other presses do nothing.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SplashPressListener extends MouseAdapter {
  /**
   * frequently accessed members from outer class
   */
  final SplashScreen splash;

  SplashPressListener(SplashScreen a_splash) {
    super();
    this.splash = a_splash;
  }

  public void mousePressed(MouseEvent event) {
    if (event.isControlDown() &&
        (event.getX() > 340) && (event.getX() < 390) &&
        (event.getY() > 40) && (event.getY() < 90)) {
      if ( this.splash.soundPlayer.isSoundLoaded()) {
        this.splash.soundPlayer.playSound();
      }
    }
  }
}
