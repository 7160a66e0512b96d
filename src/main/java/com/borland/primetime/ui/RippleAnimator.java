/*
 * One expanding circle of a ripple effect, driven by the Ripple's shared timer and counted in the
 * Ripple's wave count. The constructor starts the timer, after capturing the background, only when
 * it is not already running. Each tick draws the circle and grows it until it covers the
 * component. The wave then removes itself, and the last wave stops the timer and repaints the
 * component.
 */
package com.borland.primetime.ui;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;

class RippleAnimator implements ActionListener {
  private int radius;
  private Point center;
  private Graphics graphics;
  final Ripple ripple;
  public void actionPerformed(ActionEvent e) {
    if (graphics != null) {
      // Draws three outlines: a brighter one shifted up and left by one pixel, a darker one
      // shifted down and right by one pixel, then the base color on the true circle.
      graphics.setColor(Ripple.colorOf(ripple).brighter());
      graphics.drawOval((center.x - radius) - 1, (center.y - radius) - 1, 2 * radius, 2 * radius);
      graphics.setColor(Ripple.colorOf(ripple).darker());
      graphics.drawOval((center.x - radius) + 1, (center.y - radius) + 1, 2 * radius, 2 * radius);
      graphics.setColor(Ripple.colorOf(ripple));
      graphics.drawOval(center.x - radius, center.y - radius, 2 * radius, 2 * radius);
    }
    Ellipse2D ellipse2d = new Ellipse2D.Float(center.x - radius, center.y - radius, 2 * radius, 2 * radius);
    // The wave is finished once its circle covers all four corners of the component.
    if (ellipse2d.contains(0.0D, 0.0D) && ellipse2d.contains(0.0D, Ripple.sizeOf(ripple).height) && ellipse2d.contains(Ripple.sizeOf(ripple).width, 0.0D) && ellipse2d.contains(Ripple.sizeOf(ripple).width, Ripple.sizeOf(ripple).height)) {
      Ripple.timerOf(ripple).removeActionListener(this);
      if (graphics != null) {
        graphics.dispose();
        graphics = null;
      }
      Ripple.decrementWaveCount(ripple);
      if (Ripple.waveCountOf(ripple) == 0) {
        Ripple.timerOf(ripple).stop();
        Ripple.componentOf(ripple).repaint();
      }
    } else {
      // With a 100x100 size, center (0,0) and increment 10, the far corner is about 141.4 away.
      // The wave therefore ends on the tick where the radius has reached 150.
      radius += Ripple.waveIncrementOf(ripple);
    }
  }

  public RippleAnimator(final Ripple ripple, Point point) {
    this.ripple = ripple;
    radius = 0;
    center = point;
    // getGraphics is null when the component is not displayable; the wave then still grows and is
    // counted, but draws nothing.
    graphics = Ripple.componentOf(ripple).getGraphics();
    Ripple.incrementWaveCount(ripple);
    if (!Ripple.timerOf(ripple).isRunning()) {
      ripple.captureBackground();
      Ripple.timerOf(ripple).start();
    }
  }
}
