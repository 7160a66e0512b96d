package com.borland.primetime.ui;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 *
 * <p>
 * The MergeTreeNode provides the ability to merge snapshots of a hierarchy of nodes into a tree. Existing child
 * nodes that match new ones are reused, so that the tree doesn't lose state between updates.
 * </p>
 *
 */
public class MergeTreeNode extends DefaultMutableTreeNode
{
  /**
   * binarySearch needs oldChildren sorted with this same comparator.
   */
  private static Comparator childComparator = new MergeTreeNodeComparator();

  protected void setChildren(Vector children)
  {
    this.children = children;
  }

  protected MergeTreeNode[] getChildrenArray()
  {
    if (children == null || children.size() == 0)
      return null;
    else
      return (MergeTreeNode[])children.toArray(new MergeTreeNode[children.size()]);
  }

  protected Vector getChildren()
  {
    return children;
  }

  /**
   * Children are matched by the comparator. A matched old child is kept, takes the new user object
   * and merges recursively. An unmatched new child is adopted. Old children without a match are
   * dropped, and the final order follows newNode. No new children clears them all.
   */
  public void mergeChildren(MergeTreeNode newNode)
  {
    MergeTreeNode[] oldChildren = getChildrenArray();
    MergeTreeNode[] newChildren = newNode.getChildrenArray();
    if (oldChildren!=null)
      Arrays.sort(oldChildren,childComparator);
    if (newChildren != null)
    {
      Vector v = new Vector();
      int i=0;
      for (i=0; i<newChildren.length; i++)
      {
        MergeTreeNode child = newChildren[i];
        int index = oldChildren==null?-1:Arrays.binarySearch(oldChildren,child,childComparator);
        if (index >= 0)
        {
          // Copy the nodeData;
          MergeTreeNode oldChild = oldChildren[index];
          // Nulling and resorting stops one old child from matching twice, so the comparator has
          // to accept null entries.
          oldChildren[index] =null;
          Arrays.sort(oldChildren,childComparator);
          oldChild.setUserObject(child.getUserObject());
          oldChild.mergeChildren(child);
          v.add(oldChild);
        }
        else
        {
          // add detaches child from newNode. newChildren is a separate array, so the loop is
          // unaffected.
          add(child);
          // Just re-use the new node
          v.add(child);
          child.setParent(this);
        }
      }
      setChildren(v);
    }
    else
    {
      setChildren(null);
    }
  }

  public MergeTreeNode(Object dp)
  {
    super(dp);
  }
}
