package com.borland.jbuilder;

import java.awt.Graphics;

import javax.swing.JWindow;

/**
 * This is the actual splash window the user will see.
 */
class SplashWindow extends JWindow {
  JBuilderSplashPanel panel = new JBuilderSplashPanel();

  /**
   * Paints the panel at once on the calling thread instead of queueing a repaint.
   */
  public void repaint() {
    panel.paintImmediately(panel.getBounds());
  }

  public void update(Graphics g) {
    paint(g);
  }

  public SplashWindow() {
    getContentPane().add(panel);
  }
}
