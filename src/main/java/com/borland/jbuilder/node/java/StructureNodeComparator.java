/*
 * Orders sibling structure nodes for StructureNode.sortChildren by the JavaStructureElement each
 * one holds and by the structure's sort flags. Element types give ranks 1 to 5 and any other type
 * gets rank 0. Unranked nodes come first, then keys chosen by flag bits apply in turn, and the
 * element's order field breaks any remaining tie.
 */
package com.borland.jbuilder.node.java;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

class StructureNodeComparator
    implements Comparator
{
  final StructureNode node;

  StructureNodeComparator(StructureNode node)
  {
    this.node = node;
  }

  public int compare(Object o1, Object o2)
  {
    DefaultMutableTreeNode firstNode = (StructureNode)o1;
    DefaultMutableTreeNode secondNode = (StructureNode)o2;
    JavaStructureElement first = (JavaStructureElement)firstNode.getUserObject();
    JavaStructureElement second = (JavaStructureElement)secondNode.getUserObject();
    int firstRank = 0;
    int secondRank = 0;
    if (first.type == 5)
      firstRank = 1;
    if (second.type == 5)
      secondRank = 1;
    if (first.type == 6)
      firstRank = 2;
    if (second.type == 6)
      secondRank = 2;
    if (first.type == 7)
      firstRank = 2;
    if (second.type == 7)
      secondRank = 2;
    if (first.type == 10)
      firstRank = 3;
    if (second.type == 10)
      secondRank = 3;
    if (first.type == 9)
      firstRank = 4;
    if (second.type == 9)
      secondRank = 4;
    if (first.type == 8)
      firstRank = 5;
    if (second.type == 8)
      secondRank = 5;
    // If exactly one node is unranked, it sorts first; for example, ranks 0 and 3 give -1.
    if (firstRank == 0 ^ secondRank == 0)
    {
      if (firstRank == 0)
        return -1;
      else
        return 1;
    }
    if ((JavaStructure.getSortFlags(this.node.structure) & 2) != 0)
    {
      // With flag bit 2, rank-1 nodes get kind 99 and the others get subType & 3. Larger kinds
      // come first, so kinds 3 and 1 put the 3 first.
      int firstKind = firstRank < 2 ? 99 : first.subType & 3;
      int secondKind = secondRank < 2 ? 99 : second.subType & 3;
      if (firstKind != secondKind)
        return secondKind - firstKind;
    }
    if ((JavaStructure.getSortFlags(this.node.structure) & 4) != 0)
    {
      if (firstRank != secondRank)
        return firstRank - secondRank;
    }
    // Names are compared only when both nodes are ranked, so two unranked nodes always fall
    // through to their order field.
    if ((JavaStructure.getSortFlags(this.node.structure) & 1) != 0)
    {
      if (firstRank > 0 && secondRank > 0)
      {
        return first.name.compareToIgnoreCase(second.name);
      }
    }
    return first.order - second.order;
  }

}
