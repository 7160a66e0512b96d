// Stand-in for the maker's jbcl layout manager (com.borland.jbcl.layout.XYLayout): places each
// child at the position and size of its XYConstraints; a width or height of -1 (or 0) means the
// child's preferred size.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

public class XYLayout implements LayoutManager2, Serializable {
  int width;
  int height;
  HashMap constraints = new HashMap();

  public XYLayout() {
  }

  public XYLayout(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void addLayoutComponent(Component component, Object c) {
    if (c instanceof XYConstraints) {
      constraints.put(component, c);
    }
  }

  public void addLayoutComponent(String name, Component component) {
  }

  public void removeLayoutComponent(Component component) {
    constraints.remove(component);
  }

  Rectangle boundsOf(Component component) {
    XYConstraints c = (XYConstraints) constraints.get(component);
    if (c == null) {
      c = new XYConstraints(0, 0, -1, -1);
    }
    Dimension d = component.getPreferredSize();
    return new Rectangle(c.getX(), c.getY(), c.getWidth() > 0 ? c.getWidth() : d.width,
                         c.getHeight() > 0 ? c.getHeight() : d.height);
  }

  public Dimension preferredLayoutSize(Container target) {
    Insets insets = target.getInsets();
    Rectangle all = new Rectangle();
    for (int i = 0; i < target.getComponentCount(); i++) {
      Component c = target.getComponent(i);
      if (c.isVisible()) {
        all = all.union(boundsOf(c));
      }
    }
    return new Dimension(width > 0 ? width : all.x + all.width + insets.left + insets.right,
                         height > 0 ? height : all.y + all.height + insets.top + insets.bottom);
  }

  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }

  public void layoutContainer(Container target) {
    Insets insets = target.getInsets();
    for (int i = 0; i < target.getComponentCount(); i++) {
      Component c = target.getComponent(i);
      Rectangle r = boundsOf(c);
      c.setBounds(r.x + insets.left, r.y + insets.top, r.width, r.height);
    }
  }

  public String toString() {
    return "XYLayout[width=" + width + ",height=" + height + "]";
  }
}
