// Stand-in for the maker's jbcl layout manager (com.borland.jbcl.layout.PaneLayout): the first
// pane fills the container; each later pane takes its proportion of the named pane it splits, on
// the side its constraints give, and that pane keeps the rest.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PaneLayout implements LayoutManager2, Serializable {
  ArrayList components = new ArrayList();
  HashMap constraints = new HashMap();

  public void addLayoutComponent(Component component, Object c) {
    PaneConstraints pc = c instanceof PaneConstraints ? (PaneConstraints) c : new PaneConstraints();
    components.remove(component);
    components.add(component);
    constraints.put(component, pc);
  }

  public void addLayoutComponent(String name, Component component) {
    addLayoutComponent(component, new PaneConstraints(name, null, PaneConstraints.ROOT, 0.5f));
  }

  public void removeLayoutComponent(Component component) {
    components.remove(component);
    constraints.remove(component);
  }

  public PaneConstraints getConstraints(Component component) {
    return (PaneConstraints) constraints.get(component);
  }

  public Dimension preferredLayoutSize(Container target) {
    Dimension d = new Dimension();
    for (int i = 0; i < components.size(); i++) {
      Dimension p = ((Component) components.get(i)).getPreferredSize();
      d.width = Math.max(d.width, p.width);
      d.height += p.height;
    }
    Insets insets = target.getInsets();
    d.width += insets.left + insets.right;
    d.height += insets.top + insets.bottom;
    return d;
  }

  public Dimension minimumLayoutSize(Container target) {
    return new Dimension(0, 0);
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
    Rectangle all = new Rectangle(insets.left, insets.top, target.getWidth() - insets.left - insets.right,
                                  target.getHeight() - insets.top - insets.bottom);
    HashMap areas = new HashMap();
    Component first = null;
    for (int i = 0; i < components.size(); i++) {
      Component c = (Component) components.get(i);
      PaneConstraints pc = getConstraints(c);
      Component split = null;
      for (int j = 0; j < i && pc.splitComponentName != null; j++) {
        Component o = (Component) components.get(j);
        if (pc.splitComponentName.equals(getConstraints(o).name)) {
          split = o;
        }
      }
      if (split == null && first != null && !PaneConstraints.ROOT.equals(pc.position)) {
        split = first;
      }
      if (split == null) {
        areas.put(c, new Rectangle(all));
        first = first == null ? c : first;
        continue;
      }
      Rectangle r = (Rectangle) areas.get(split);
      Rectangle mine = new Rectangle(r);
      int w = (int) (r.width * pc.proportion);
      int h = (int) (r.height * pc.proportion);
      if (PaneConstraints.TOP.equals(pc.position)) {
        mine.height = h;
        r.y += h;
        r.height -= h;
      }
      else if (PaneConstraints.BOTTOM.equals(pc.position)) {
        mine.y = r.y + r.height - h;
        mine.height = h;
        r.height -= h;
      }
      else if (PaneConstraints.LEFT.equals(pc.position)) {
        mine.width = w;
        r.x += w;
        r.width -= w;
      }
      else {
        mine.x = r.x + r.width - w;
        mine.width = w;
        r.width -= w;
      }
      areas.put(c, mine);
    }
    for (int i = 0; i < components.size(); i++) {
      Component c = (Component) components.get(i);
      c.setBounds((Rectangle) areas.get(c));
    }
  }
}
