package com.borland.jbuilder.template.engine;

import java.util.Vector;

/**
 * The lines of a template, or of a block of it.
 */
class LineItemVector {
  private Vector items = new Vector();

  public void addElement(LineItem line) {
    items.addElement(line);
  }

  public LineItem elementAt(int index) {
    return (LineItem)items.elementAt(index);
  }

  public int size() {
    return items.size();
  }
}
