package com.borland.jbuilder;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Wipes a fixed 300x300 image into another along a wavy diagonal. With no target image, black is
 * used. progress moves by speed each frame, from 0 to 1.
 */
class WaveTransition implements Overlay {
  private static final int SIZE = 300;

  private BufferedImage canvas;
  private int[] buffer, fromPixels, toPixels;
  private double speed = 0.05, progress = 0, lastProgress = -1;

  public boolean animate(OverlayHost host) {
    progress += speed;
    // Speed stops at 1, so the last frame stays shown, and animate returns false once it has been
    // painted.
    if (progress > 1) {
      progress = 1;
      speed = 0.0;
    }
    // A click makes speed negative, which runs the wipe backwards. The overlay removes itself once
    // it reaches 0.
    if (progress < 0) {
      progress = 0;
      host.removeOverlay(this);
    }
    // A repaint is needed only if progress moved since the last rendered frame.
    return progress != lastProgress;
  }

  public void paint(Graphics g) {
    if (progress != lastProgress) {
      renderWave(fromPixels, buffer, toPixels, progress);
      canvas.getRaster().setDataElements(0, 0, SIZE, SIZE, buffer);
      lastProgress = progress;
    }
    g.drawImage(canvas, 0, 0, null);
  }

  private void renderWave (int[] frompx, int[] dst, int[] topx, double p) {
    int dpos = 0;  // destination index
    // render the part where the old screen (whole) ends and if there is any
    // new screen, it starts (i.e. the diagonal half of the screen).
    for (int j = SIZE; j > 0; j--)
      for (int k = 0; k < SIZE; k++) {
        // j counts down from SIZE, so row r has j = SIZE - r. Pixels with k >= j, the lower-right
        // triangle, keep the old image.
        if (k >= j)
          dst[dpos] = frompx[dpos];
        else
          dst[dpos] = topx == null ? 0 : topx[dpos];
        dpos++;
      }
    // render whole old screen with wriggly boundary edge
    for (int ofs = 0; ofs < SIZE; ofs++) {
      int row = SIZE - 1 - ofs;
      int spos = row * SIZE;
      int count = row;
      // The wave offset grows along the diagonal and is scaled by p.
      double x = ofs * p * Math.PI / SIZE;
      double sin = Math.sin(x);
      Math.cos(x);
      int dpos2 = spos + ((int) (SIZE / 2 - sin * (SIZE / 2) / Math.PI - (1 - p) * ofs / 2
          + (SIZE - 1 - ofs) / 2) - row) * (SIZE + 1);
      // Subtracting SIZE - 1 moves one row up and one column right, so each pass walks one
      // anti-diagonal.
      while (count > 0) {  // i.e. while we are still in screen
        count--;
        dst[dpos2] = frompx[spos];
        // jump to next point
        spos -= SIZE - 1;
        dpos2 -= SIZE - 1;
      }
    }
  }

  public void mousePressed(MouseEvent e) {
    // Only clicks in the top-left triangle where x + y < 210 reverse the wipe.
    if (e.getX() + e.getY() < 210) {
      speed = -0.05;
      e.consume();
    }
  }

  public WaveTransition(BufferedImage from, BufferedImage to) {
    fromPixels = (int[]) from.getRaster().getDataElements(0, 0, SIZE, SIZE, null);
    if (to != null)
      toPixels = (int[]) to.getRaster().getDataElements(0, 0, SIZE, SIZE, null);
    buffer = new int[SIZE*SIZE];
    canvas = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
  }
}
