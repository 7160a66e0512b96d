package com.borland.jbuilder.designer.ui.opt;

import java.awt.Component;
import java.awt.Point;

/**
 * One component of a batch move: where it goes, and whether it shows there.
 */
public class MoveElement {
  public Component component;
  public Point location;
  public boolean visible;

  public MoveElement(Component component, Point location, boolean visible) {
    this.component = component;
    this.location = location;
    this.visible = visible;
  }
}
