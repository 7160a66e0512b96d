// Stand-in for the maker's jbcl constraints (com.borland.jbcl.layout.XYConstraints): a component's
// position and size in an XY layout; -1 for width or height means the preferred size.
package com.borland.jbcl.layout;

import java.io.Serializable;

public class XYConstraints implements Serializable {
  int x;
  int y;
  int width;
  int height;

  public XYConstraints() {
    this(0, 0, 0, 0);
  }

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int hashCode() {
    return x ^ (y * 37) ^ (width * 43) ^ (height * 47);
  }

  public boolean equals(Object o) {
    if (!(o instanceof XYConstraints))
      return false;
    XYConstraints c = (XYConstraints) o;
    return c.x == x && c.y == y && c.width == width && c.height == height;
  }

  public String toString() {
    return "XYConstraints[" + x + "," + y + "," + width + "," + height + "]";
  }
}
