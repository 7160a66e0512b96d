/*
 * Draws the image viewer's image scaled by the viewer's scale factor and centred in the panel. On
 * the first paint where the image's dimensions are known, it writes them once into the viewer's
 * size label. Its preferred size follows the scaled image plus a margin, so layout leaves room for
 * the zoomed image.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.util.Strings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

class ImagePanel extends JPanel {
  final ImageViewerComponent viewer;
  /**
   * Set once the size label has been filled, so the text is formatted only once.
   */
  boolean sizeShown;

  ImagePanel(ImageViewerComponent viewer) {
    this.viewer = viewer;
    this.setBackground(Color.white);
    this.setOpaque(true);
    this.sizeShown = false;
  }

  public Dimension getPreferredSize() {
    if (this.viewer.image != null) {
      int width = this.viewer.image.getWidth(this);
      int height = this.viewer.image.getHeight(this);
      int scaledWidth = (int)Math.ceil(width * this.viewer.scale);
      int scaledHeight = (int)Math.ceil(height * this.viewer.scale);
      // Scaled sizes round up and add a 10-pixel margin; for example, a 100x50 image at scale 1.5
      // gives 160x85.
      return new Dimension(scaledWidth + 10, scaledHeight + 10);
    } else {
      return new Dimension(1, 1);
    }
  }

  public void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    if (this.viewer.image != null) {
      int width = this.viewer.image.getWidth(this);
      int height = this.viewer.image.getHeight(this);
      // Image width and height are -1 while loading, so the label waits until both are known; as
      // image observer, the panel is repainted when more data arrives.
      if (!this.sizeShown && width > -1 && height > -1) {
        this.viewer.sizeLabel.setText(Strings.format(ResourceStrings.getString(22), String.valueOf(width), String.valueOf(height)));
        this.sizeShown = true;
      }

      int scaledWidth = (int)Math.ceil(width * this.viewer.scale);
      int scaledHeight = (int)Math.ceil(height * this.viewer.scale);
      Dimension size = this.getSize();
      // For example, a panel 300 wide and a scaled width of 160 give left 70; a panel smaller than
      // the image gives a negative offset, clipping both sides equally.
      int left = (size.width - scaledWidth) / 2;
      int top = (size.height - scaledHeight) / 2;
      graphics.drawImage(this.viewer.image, left, top, left + scaledWidth, top + scaledHeight, 0, 0, width, height, this);
    }

  }
}
