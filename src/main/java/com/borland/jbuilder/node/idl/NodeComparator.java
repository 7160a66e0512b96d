/*
 * Compares two sibling IDLTreeNodes by a level derived from each element's type code, then by name
 * or by the element's order field. It reads the sort flags of the structure that owns the parent
 * node.
 */
package com.borland.jbuilder.node.idl;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

// Orders sibling structure nodes: each element type gets a level,
// nodes without a level come first, then the sort flags apply.

class NodeComparator implements Comparator {
  final IDLTreeNode owner;

  NodeComparator(IDLTreeNode owner) {
    this.owner = owner;
  }

  public int compare(Object o1, Object o2) {
    DefaultMutableTreeNode n1 = (IDLTreeNode)o1;
    DefaultMutableTreeNode n2 = (IDLTreeNode)o2;

    IDLStructureElement elem1 = (IDLStructureElement)n1.getUserObject();
    IDLStructureElement elem2 = (IDLStructureElement)n2.getUserObject();

    // Codes 0, 1, 2, 18 and any unlisted code keep level 0. Code 19 gets 1, 20 to 23 get 2, 3 to
    // 11 get 3, 14 gets 4, 13 gets 5, and 12 and 15 to 17 get 6.
    int level1 = 0, level2 = 0;

    switch (elem1.type) {
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
      level1 = 3;
      break;
    case 12:
    case 15:
    case 16:
    case 17:
      level1 = 6;
      break;
    case 13:
      level1 = 5;
      break;
    case 14:
      level1 = 4;
      break;
    case 19:
      level1 = 1;
      break;
    case 20:
    case 21:
    case 22:
    case 23:
      level1 = 2;
      break;
    default:
      break;
    }

    switch (elem2.type) {
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
      level2 = 3;
      break;
    case 12:
    case 15:
    case 16:
    case 17:
      level2 = 6;
      break;
    case 13:
      level2 = 5;
      break;
    case 14:
      level2 = 4;
      break;
    case 19:
      level2 = 1;
      break;
    case 20:
    case 21:
    case 22:
    case 23:
      level2 = 2;
      break;
    default:
      break;
    }

    // Place elements without a level first
    if ((level1 == 0) != (level2 == 0)) return (level1 == 0 ? -1 : 1);

    // Group elements by category
    if ((IDLStructure.getSortFlags(this.owner.owner) & 4) != 0) {
      // Example: with the separate flag set, an operation (level 5) against an attribute (level 6)
      // gives 5 - 6 = -1, so the operation comes first.
      if (level1!=level2) return (level1-level2);
    }

    // Sort alphabetically
    if ((IDLStructure.getSortFlags(this.owner.owner) & 1) != 0) {
      // Level 0 nodes never compare by name; they fall through to their order values.
      if (level1>0 && level2>0) {
        return (elem1.name.compareToIgnoreCase(elem2.name));
      }
    }

    // If not alphabetical, keep nodes in same order
    return elem1.order-elem2.order;
  }
}
