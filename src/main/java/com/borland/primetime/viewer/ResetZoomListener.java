/*
 * Resets zoom by setting the scale slider to 100, which ZoomChangeListener maps to a scale factor
 * of 1.0.
 */
package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetZoomListener implements ActionListener {
  final ImageViewerComponent viewer;

  ResetZoomListener(ImageViewerComponent viewer) {
    this.viewer = viewer;
  }

  public void actionPerformed(ActionEvent event) {
    this.viewer.scaleSlider.setValue(100);
  }
}
