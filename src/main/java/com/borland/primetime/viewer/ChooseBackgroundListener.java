/*
 * Lets the user pick a new background colour for the image viewer's canvas, using a colour chooser
 * dialog that starts at the current colour.
 */
package com.borland.primetime.viewer;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

class ChooseBackgroundListener implements ActionListener {
  final ImageViewerComponent viewer;

  ChooseBackgroundListener(ImageViewerComponent viewer) {
    this.viewer = viewer;
  }

  public void actionPerformed(ActionEvent event) {
    Color background = this.viewer.imageCanvas.getBackground();
    Color color = JColorChooser.showDialog(this.viewer, ResourceStrings.getString(56), background);
    // Null means the dialog was cancelled; an unchanged colour skips the update and repaint.
    if (color != null && !color.equals(background)) {
      this.viewer.imageCanvas.setBackground(color);
      this.viewer.imageCanvas.repaint();
    }

  }
}
