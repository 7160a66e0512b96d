package com.borland.jbuilder.node.java;

import java.util.Comparator;

import javax.swing.tree.DefaultMutableTreeNode;

class StructureNodeComparator
    implements Comparator
{
  final StructureNode node;

  StructureNodeComparator(StructureNode structurenode)
  {
    this.node = structurenode;
  }

  /**
   * Orders nodes by their element's type rank, then by the structure's sort flags, then by source
   * order.
   */
  public int compare(Object obj, Object obj1)
  {
    DefaultMutableTreeNode structurenode = (StructureNode)obj;
    DefaultMutableTreeNode structurenode1 = (StructureNode)obj1;
    JavaStructureElement javastructureelement = (JavaStructureElement)structurenode.getUserObject();
    JavaStructureElement javastructureelement1 = (JavaStructureElement)structurenode1.getUserObject();
    // Rank by type: 5→1, 6 and 7→2, 10→3, 9→4, 8→5, any other type→0.
    int i = 0;
    int j = 0;
    if (javastructureelement.type == 5)
      i = 1;
    if (javastructureelement1.type == 5)
      j = 1;
    if (javastructureelement.type == 6)
      i = 2;
    if (javastructureelement1.type == 6)
      j = 2;
    if (javastructureelement.type == 7)
      i = 2;
    if (javastructureelement1.type == 7)
      j = 2;
    if (javastructureelement.type == 10)
      i = 3;
    if (javastructureelement1.type == 10)
      j = 3;
    if (javastructureelement.type == 9)
      i = 4;
    if (javastructureelement1.type == 9)
      j = 4;
    if (javastructureelement.type == 8)
      i = 5;
    if (javastructureelement1.type == 8)
      j = 5;
    // An unranked node always sorts before a ranked one.
    if (i == 0 ^ j == 0)
    {
      if (i == 0)
        return -1;
      else
        return 1;
    }
    // Flag 2: ranks below 2 count as 99 and the rest use subType & 3, higher first. Example: 99 vs
    // 3 gives 3-99 < 0, so the rank-1 element leads.
    if ((JavaStructure.getSortFlags(this.node.structure) & 2) != 0)
    {
      int k = i < 2 ? 99 : javastructureelement.subType & 3;
      int i1 = j < 2 ? 99 : javastructureelement1.subType & 3;
      if (k != i1)
        return i1 - k;
    }
    // Flag 4: ascending by type rank.
    if ((JavaStructure.getSortFlags(this.node.structure) & 4) != 0)
    {
      if (i != j)
        return i - j;
    }
    // Flag 1: case-insensitive name order, applied only when both nodes are ranked.
    if ((JavaStructure.getSortFlags(this.node.structure) & 1) != 0)
    {
      if (i > 0 && j > 0)
      {
        return javastructureelement.name.compareToIgnoreCase(javastructureelement1.name);
      }
    }
    // Fallback, including two unranked nodes: original order.
    return javastructureelement.order - javastructureelement1.order;
  }

}
