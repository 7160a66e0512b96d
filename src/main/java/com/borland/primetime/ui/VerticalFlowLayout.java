/*
 * Places a container's visible children in one column at the left inset plus hgap, each at its
 * preferred height and separated by vgap, with an hgap and vgap margin inside the insets.
 * layoutSize sums the same figures that layoutContainer uses, and invisible children take no space
 * in either.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays components out top to bottom in one column. hfill stretches each component to the
 * column's width; vfill gives the last component the height left over. Without vfill the column
 * sits at the top, middle or bottom.
 */
public class VerticalFlowLayout implements LayoutManager, Serializable {

  public static final int TOP = 0;
  public static final int MIDDLE = 1;
  public static final int BOTTOM = 2;

  public VerticalFlowLayout() {
    // Defaults: top alignment, 5-pixel gaps, children stretched to the column's width, no vertical
    // fill.
    this(TOP, 5, 5, true, false);
  }

  public VerticalFlowLayout(int alignment, int hgap, int vgap, boolean hfill, boolean vfill) {
    this.alignment = alignment;
    this.hgap = hgap;
    this.vgap = vgap;
    this.hfill = hfill;
    this.vfill = vfill;
  }

  /**
   * Empty because children are read from the container on each pass; no per-component state is
   * kept.
   */
  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container target) {
    return layoutSize(target, true);
  }

  public Dimension minimumLayoutSize(Container target) {
    return layoutSize(target, false);
  }

  Dimension layoutSize(Container target, boolean preferred) {
    // Holds the AWT tree lock so the child list cannot change during the pass.
    synchronized (target.getTreeLock()) {
      Dimension size = new Dimension(0, 0);
      int count = 0;
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (!c.isVisible())
          continue;
        Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
        size.width = Math.max(size.width, d.width);
        size.height += d.height;
        count++;
      }
      // Example: two visible children 30 high, vgap 5 and no insets give 30+30+5+10 = 75.
      if (count > 1)
        size.height += (count - 1) * vgap;
      Insets insets = target.getInsets();
      size.width += insets.left + insets.right + 2 * hgap;
      size.height += insets.top + insets.bottom + 2 * vgap;
      return size;
    }
  }

  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      int width = target.getWidth() - insets.left - insets.right - 2 * hgap;
      int height = target.getHeight() - insets.top - insets.bottom - 2 * vgap;
      int used = 0;
      int last = -1;
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (c.isVisible()) {
          used += c.getPreferredSize().height + ((last >= 0) ? vgap : 0);
          last = i;
        }
      }
      int y = insets.top + vgap;
      // Alignment offsets are clamped at 0, so a column taller than the space starts at the top
      // and runs off the bottom.
      if (!vfill) {
        if (alignment == MIDDLE)
          y += Math.max(0, (height - used) / 2);
        else if (alignment == BOTTOM)
          y += Math.max(0, height - used);
      }
      for (int i = 0; i < target.getComponentCount(); i++) {
        Component c = target.getComponent(i);
        if (!c.isVisible())
          continue;
        Dimension d = c.getPreferredSize();
        int w = hfill ? width : Math.min(d.width, width);
        // The last visible child reaches down to one vgap above the inner bottom: with container
        // height 200, vgap 5 and two 30-high children, it sits at y 40 with height 155.
        int h = (vfill && i == last) ? Math.max(d.height, insets.top + vgap + height - y) : d.height;
        c.setBounds(insets.left + hgap, y, w, h);
        y += h + vgap;
      }
    }
  }

  protected int alignment;
  protected int hgap;
  protected int vgap;
  protected boolean hfill;
  protected boolean vfill;
}
