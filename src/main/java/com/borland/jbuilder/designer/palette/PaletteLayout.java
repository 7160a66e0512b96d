/*
 * Places the visible children of a container left to right in a single row, each at its preferred
 * size and with its top on the same line. The preferred size sums those widths with gaps and
 * margins, and the minimum size is the same. Adding and removing components need no bookkeeping
 * because nothing is stored per component.
 */
package com.borland.jbuilder.designer.palette;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays the visible palette items out in one row from the left, each at its preferred size; hidden
 * items (scrolled off) take no room.
 */
class PaletteLayout implements LayoutManager {
  int hgap;
  int vgap;
  int margin;

  PaletteLayout(int hgap, int vgap, int margin) {
    this.hgap = hgap;
    this.vgap = vgap;
    this.margin = margin;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0;
    int h = 0;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      Dimension d = c.getPreferredSize();
      // Each visible child adds hgap after itself, the last one included. For example, widths 20
      // and 30 with hgap 2, margin 4 and no insets give 8 + 54 = 62.
      w += d.width + hgap;
      h = Math.max(h, d.height);
    }
    // The height is the tallest child plus margin and vgap on both the top and the bottom.
    return new Dimension(in.left + in.right + 2 * margin + w,
                         in.top + in.bottom + 2 * (margin + vgap) + h);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int x = in.left + margin;
    // Every child starts below the top margin plus vgap.
    int y = in.top + margin + vgap;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      Dimension d = c.getPreferredSize();
      c.setBounds(x, y, d.width, d.height);
      x += d.width + hgap;
    }
  }
}
