package com.borland.jbuilder.jot.src;

import java.util.ArrayList;

/**
 * Collects the elements of one tag in and below an element, depth first, the element itself
 * first.
 */
class SrcDepthFirst {

  static SrcElement[] getElements(SrcSimpleElement root, int tag) {
    ArrayList list = new ArrayList();
    walk(root, tag, list);
    return (SrcElement[])list.toArray(new SrcElement[list.size()]);
  }

  private static void walk(SrcSimpleElement e, int tag, ArrayList list) {
    if (e.tag == tag && e instanceof SrcElement)
      list.add(e);
    if (!e.parse())
      return;
    for (int i = 0; i < e.elements.size(); i++) {
      SrcSimpleElement child = (SrcSimpleElement)e.elements.get(i);
      if (!child.deleted)
        walk(child, tag, list);
    }
  }
}
