package com.borland.jbuilder.designer.ui.opt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The outline shown while a component is dragged or resized: up to a few boxes, each drawn as a
 * frame of the given thickness. Negative sizes (a rectangle dragged past its origin) are flipped.
 */
public class SelectBoxes extends JComponent {
  Rectangle[] boxes = new Rectangle[4];
  int[] thickness = new int[4];

  public SelectBoxes() {
    setOpaque(false);
    setVisible(false);
  }

  public void show(int index, Point location, Dimension size, int thick) {
    Rectangle r = new Rectangle(location.x, location.y, size.width, size.height);
    if (r.width < 0) {
      r.x += r.width;
      r.width = -r.width;
    }
    if (r.height < 0) {
      r.y += r.height;
      r.height = -r.height;
    }
    boxes[index] = r;
    thickness[index] = thick;
    Rectangle all = null;
    for (int i = 0; i < boxes.length; i++) {
      if (boxes[i] != null) {
        all = all == null ? new Rectangle(boxes[i]) : all.union(boxes[i]);
      }
    }
    all.width++;
    all.height++;
    setBounds(all);
    setVisible(true);
    repaint();
  }

  public void hideBoxes() {
    for (int i = 0; i < boxes.length; i++) {
      boxes[i] = null;
    }
    setVisible(false);
  }

  protected void paintComponent(Graphics g) {
    g.setColor(Color.gray);
    for (int i = 0; i < boxes.length; i++) {
      Rectangle r = boxes[i];
      if (r == null) {
        continue;
      }
      for (int t = 0; t < thickness[i]; t++) {
        g.drawRect(r.x - getX() + t, r.y - getY() + t, r.width - 2 * t, r.height - 2 * t);
      }
    }
  }
}
