/*
 * Handles mouse clicks on the splash screen. A Control-click inside a fixed rectangle plays the
 * loaded sound, and a meta-button press starts a ripple at the pointer.
 */
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class SplashMouseListener extends MouseAdapter {
  /**
   * frequently accessed members from outer class
   */
  final SplashScreen splash;

  SplashMouseListener(SplashScreen a_splash) {
    super();
    this.splash = a_splash;
  }

  public void mouseReleased(MouseEvent event) {
    // Each release first clears the dismissed flag. Playing the sound returns early, so the splash
    // stays open.
    SplashScreen.setDismissed(this.splash, false);
    if (event.isControlDown() &&
        (event.getX() > 340) && (event.getX() < 390) &&
        (event.getY() > 40) && (event.getY() < 90)) {
      if ( this.splash.soundPlayer.isSoundLoaded()) {
        this.splash.soundPlayer.playSound();
        return;
      }
    }
    // Any other release without the meta button disposes of the splash.
    if (!event.isMetaDown()) {
      this.splash.dispose();
    }
  }

  public void mousePressed(MouseEvent event) {
    if (!event.isMetaDown()) {
      // A plain press marks the splash dismissed and records where the pointer went down.
      SplashScreen.setDismissed(this.splash, true);
      SplashScreen.setMousePoint(this.splash, event.getPoint());
    }
    else {
      SplashScreen.getRipple(this.splash).startWave(event.getPoint());
    }
  }
}
