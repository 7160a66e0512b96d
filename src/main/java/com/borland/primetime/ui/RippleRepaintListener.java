/*
 * On each event copies the Ripple's buffer image onto its component at the origin. The draw is
 * skipped when there is no component or it returns no graphics.
 */
package com.borland.primetime.ui;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RippleRepaintListener implements ActionListener {
  final Ripple ripple;
  public void actionPerformed(final ActionEvent event) {
    final Graphics g = Ripple.componentOf(ripple) != null ? Ripple.componentOf(ripple).getGraphics() : null;
    if (g != null) {
      g.drawImage(Ripple.bufferOf(ripple),0,0,null);
      g.dispose();
    }
  }
  RippleRepaintListener(final Ripple ripple) {
    super();
    this.ripple = ripple;
  }
}
