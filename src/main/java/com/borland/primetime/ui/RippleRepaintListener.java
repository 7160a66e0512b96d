package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RippleRepaintListener implements ActionListener {
  final Ripple ripple;
  public void actionPerformed(final ActionEvent param1) {
    // Draws the buffered image over the component, skipped while there is no component or graphics
    // context.
    if (Ripple.componentOf(ripple) != null && Ripple.componentOf(ripple).getGraphics() != null) {
      Ripple.componentOf(ripple).getGraphics().drawImage(Ripple.bufferOf(ripple),0,0,null);
    }
  }
  RippleRepaintListener(final Ripple ripple) {
    super();
    this.ripple = ripple;
  }
}
