/*
 * Applies the scale slider's percentage to the image viewer as a scale factor, shows it in the
 * zoom label, and re-lays out and repaints the canvas.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.Strings;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomChangeListener implements ChangeListener {
  final ImageViewerComponent viewer;

  ZoomChangeListener(ImageViewerComponent viewer) {
    this.viewer = viewer;
  }

  public void stateChanged(ChangeEvent event) {
    // Float division keeps fractions: slider value 150 gives scale 1.5, not 1.
    this.viewer.scale = this.viewer.scaleSlider.getValue() / 100.0F;
    this.viewer.scaleLabel.setText(Strings.format(ResourceStrings.getString(49), String.valueOf(this.viewer.scaleSlider.getValue())));
    this.viewer.imageCanvas.invalidate();
    this.viewer.validate();
    this.viewer.repaint();
  }
}
