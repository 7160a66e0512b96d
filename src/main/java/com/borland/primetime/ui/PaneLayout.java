/*
 * Gives each visible component a share of the length along one axis in proportion to its weight,
 * which is 1.0 unless a Number constraint or a drag set another value. Each component gets the
 * full length across the axis, with gap pixels between neighbours. layoutContainer rebuilds the
 * pane and divider lists on every call, and getDividerRect picks the active divider from them.
 * getDividerBounds and dragDivider act on that divider, so a drag takes effect only after a layout
 * and a hit. dragDivider rewrites the two neighbours' weights, and the container's next layout
 * applies them.
 */
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lays the visible components of a SplitPanel side by side (or one above the other), separated
 * by dividers gap pixels wide that can be dragged to share the space differently.
 */
public class PaneLayout implements LayoutManager2, Serializable {

  public PaneLayout() {
    this(false);
  }

  public PaneLayout(boolean vertical) {
    this.vertical = vertical;
  }

  public int getGap() {
    return gap;
  }

  public void setGap(int gap) {
    // A negative gap is clamped to 0.
    this.gap = Math.max(0, gap);
  }

  /**
   * The divider under the point (which the next drag moves), or null.
   */
  public Rectangle getDividerRect(int x, int y) {
    // A hit stores the divider's index as activeDivider and returns a copy, so callers can't move
    // the stored rectangle. A miss leaves activeDivider as it was.
    for (int i = 0; i < dividers.size(); i++) {
      Rectangle r = (Rectangle)dividers.get(i);
      if (r.contains(x, y)) {
        activeDivider = i;
        return new Rectangle(r);
      }
    }
    return null;
  }

  /**
   * The area the active divider may move in: between the far edges of its two panes.
   */
  public Rectangle getDividerBounds() {
    if (activeDivider < 0 || activeDivider + 1 >= panes.size())
      return null;
    Rectangle first = ((Component)panes.get(activeDivider)).getBounds();
    Rectangle second = ((Component)panes.get(activeDivider + 1)).getBounds();
    // Horizontal example: with the first pane at x 0, the second ending at x 302 and gap 2, the
    // width is 300, so the divider's leading edge can go anywhere that keeps the whole divider
    // inside the pair.
    return vertical ? new Rectangle(first.x, first.y, first.width, second.y + second.height - gap - first.y) :
                      new Rectangle(first.x, first.y, second.x + second.width - gap - first.x, first.height);
  }

  /**
   * Moves the active divider's leading edge to x (or y); the next layout shows it.
   */
  public void dragDivider(int x, int y) {
    if (activeDivider < 0 || activeDivider + 1 >= panes.size())
      return;
    Component first = (Component)panes.get(activeDivider);
    Component second = (Component)panes.get(activeDivider + 1);
    Rectangle a = first.getBounds();
    Rectangle b = second.getBounds();
    // Total is the pair's combined length without the gap. The new first length is clamped to the
    // range 0 to total, and the pair's weight sum is split in that ratio, so the other panes keep
    // their share. Example: widths 100 and 200 with weights 1 and 1, dragged to 60 past the first
    // pane's x, give 2*60/300 = 0.4 and 2*240/300 = 1.6.
    int total = vertical ? a.height + b.height : a.width + b.width;
    int newFirst = vertical ? y - a.y : x - a.x;
    newFirst = Math.max(0, Math.min(total, newFirst));
    float sum = weight(first) + weight(second);
    weights.put(first, new Float(total == 0 ? sum / 2 : sum * newFirst / total));
    weights.put(second, new Float(total == 0 ? sum / 2 : sum * (total - newFirst) / total));
  }

  float weight(Component c) {
    Float w = (Float)weights.get(c);
    return (w != null) ? w.floatValue() : 1.0f;
  }

  public void addLayoutComponent(Component comp, Object constraints) {
    // A Number constraint such as 2 gives weight 2.0. Any other constraint leaves the stored
    // weight, or the default 1.0, in place.
    if (constraints instanceof Number)
      weights.put(comp, new Float(((Number)constraints).floatValue()));
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    weights.remove(comp);
  }

  public Dimension preferredLayoutSize(Container parent) {
    return size(parent, true);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return size(parent, false);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Sums the sizes along the axis and takes the largest across it, then adds one gap between each
   * pair of visible components and finally the insets. Hidden components are skipped, as in
   * layoutContainer.
   */
  Dimension size(Container parent, boolean preferred) {
    Dimension size = new Dimension(0, 0);
    int count = 0;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (!c.isVisible())
        continue;
      Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
      if (vertical) {
        size.width = Math.max(size.width, d.width);
        size.height += d.height;
      }
      else {
        size.width += d.width;
        size.height = Math.max(size.height, d.height);
      }
      count++;
    }
    if (count > 1) {
      if (vertical)
        size.height += gap * (count - 1);
      else
        size.width += gap * (count - 1);
    }
    Insets insets = parent.getInsets();
    size.width += insets.left + insets.right;
    size.height += insets.top + insets.bottom;
    return size;
  }

  public void layoutContainer(Container parent) {
    panes.clear();
    dividers.clear();
    float total = 0;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      if (c.isVisible()) {
        panes.add(c);
        total += weight(c);
      }
    }
    if (panes.isEmpty())
      return;
    Insets insets = parent.getInsets();
    int width = parent.getWidth() - insets.left - insets.right;
    int height = parent.getHeight() - insets.top - insets.bottom;
    // The space left for the panes after one gap per divider, never negative.
    int space = Math.max(0, (vertical ? height : width) - gap * (panes.size() - 1));
    int pos = vertical ? insets.top : insets.left;
    int used = 0;
    for (int i = 0; i < panes.size(); i++) {
      Component c = (Component)panes.get(i);
      // Each pane but the last gets its rounded weight share, and the last takes the remainder,
      // which absorbs rounding. Example: inner width 102, gap 2 and weights 1 and 2 give space
      // 100, so the first pane gets round(33.3) = 33 and the second 67. If every weight is 0, the
      // other panes get 0 and the last pane gets all the space.
      int length = (i == panes.size() - 1) ? space - used : Math.round(space * weight(c) / (total == 0 ? 1 : total));
      used += length;
      if (vertical) {
        c.setBounds(insets.left, pos, width, length);
        pos += length;
        if (i < panes.size() - 1)
          dividers.add(new Rectangle(insets.left, pos, width, gap));
      }
      else {
        c.setBounds(pos, insets.top, length, height);
        pos += length;
        if (i < panes.size() - 1)
          dividers.add(new Rectangle(pos, insets.top, gap, height));
      }
      pos += gap;
    }
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }

  protected boolean vertical;
  protected int gap = 2;
  /**
   * Kept across serialization; panes, dividers and activeDivider are transient and describe only
   * the latest layout.
   */
  private HashMap weights = new HashMap();
  private transient ArrayList panes = new ArrayList();
  private transient ArrayList dividers = new ArrayList();
  private transient int activeDivider = -1;
}
