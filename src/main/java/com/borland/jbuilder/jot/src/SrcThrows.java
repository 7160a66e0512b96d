/*
 * Keeps a method's thrown type names as a list of strings taken from the source span of each tree.
 * After each insertion the whole clause text is regenerated from that list.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * The throws clause of a method, " throws A, B", or the empty place for one.
 */
class SrcThrows extends SrcSimpleElement {

  /**
   * Ordered as in the source; rewrite prints the names in this order.
   */
  private ArrayList names = new ArrayList();

  SrcThrows(SrcSimpleElement parent, int start, int end, List trees) {
    super(THROWS, parent, parent.buffer, start, end);
    for (int i = 0; trees != null && i < trees.size(); i++) {
      Tree t = (Tree)trees.get(i);
      int s = parser.getStart(t);
      int e = parser.getEnd(t);
      // Falls back to the tree's printed form when the parser gives no usable span, e.g. a
      // negative start or an end before the start.
      names.add(s >= 0 && e >= s ? new String(buffer, s, e - s) : t.toString());
    }
  }

  boolean isItem() {
    return false;
  }

  JotType[] getTypes() {
    JotType[] types = new JotType[names.size()];
    for (int i = 0; i < types.length; i++)
      types[i] = new SrcClassIdentifier((String)names.get(i), getSrcFile());
    return types;
  }

  JotType add(JotMarker where, boolean before, String type) {
    // A marker not in the list puts the new type first when inserting before and last otherwise. A
    // marker found at index 1 with before false inserts at 2.
    int index = indexOfType(names, where);
    if (index < 0)
      index = before ? 0 : names.size();
    else if (!before)
      index++;
    names.add(index, type);
    rewrite();
    return new SrcClassIdentifier(type, getSrcFile());
  }

  private void rewrite() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < names.size(); i++)
      sb.append(i == 0 ? " throws " : ", ").append(names.get(i));
    replaceText(sb.toString());
  }
}
