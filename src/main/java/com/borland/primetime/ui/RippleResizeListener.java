/*
 * After the component is resized, clears the Ripple's stored size and buffer image by setting them
 * to null, then calls captureBackground again.
 */
package com.borland.primetime.ui;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class RippleResizeListener extends ComponentAdapter {
  final Ripple ripple;
  public void componentResized(ComponentEvent e) {
    Ripple.updateSize(ripple,(Dimension)null);
    Ripple.updateBuffer(ripple,(Image)null);
    ripple.captureBackground();
  }
  RippleResizeListener(final Ripple ripple) {
    super();
    this.ripple = ripple;
  }
}
