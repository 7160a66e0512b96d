/*
 * Tree node of the Java structure view that can reorder its subtree. sortChildren sorts the direct
 * children with a StructureNodeComparator, stores them as a new child Vector, then calls
 * sortDescendants, which runs sortChildren on each child, so one call sorts the whole subtree.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.ui.MergeTreeNode;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A MergeTreeNode subclass that sorts its descendants by their structure elements.
 * @see com.borland.primetime.ui.MergeTreeNode
 */
class StructureNode extends MergeTreeNode
{
   final JavaStructure structure;

   public void sortDescendants()
   {
      if (children != null)
      {
         // Every child must be a StructureNode because of the cast below.
         Enumeration e = children.elements();
         while (e.hasMoreElements())
            ((StructureNode) e.nextElement()).sortChildren();
      }
   }

   public void sortChildren()
   {
      MergeTreeNode[] array = getChildrenArray();
      if (array == null)
         return;
      Arrays.sort(array, new StructureNodeComparator(this));
      children = new Vector(Arrays.asList(array));
      sortDescendants();
   }

   public StructureNode(JavaStructure javaStructure, Object userObject)
   {
      super(userObject);
      this.structure = javaStructure;
   }
}
