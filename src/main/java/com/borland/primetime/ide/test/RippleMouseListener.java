/*
 * Starts a ripple wave where the status label is pressed.
 */
package com.borland.primetime.ide.test;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/*package*/ class RippleMouseListener extends MouseAdapter {
  final TestViewerComponent viewer;
  
  RippleMouseListener(TestViewerComponent viewer)
  {
    this.viewer = viewer;
  }
  
  public void mousePressed(MouseEvent arg)
  {
    // The point is converted from label coordinates into those of the browser, which
    // TestViewerComponent gave the ripple as its component.
    Point point = SwingUtilities.convertPoint(viewer.statusLabel,
                                              arg.getPoint(),
                                              viewer.nodeViewer.context.getBrowser());
    viewer.ripple.startWave(point);
  }
}
