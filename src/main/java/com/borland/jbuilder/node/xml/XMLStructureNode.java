package com.borland.jbuilder.node.xml;

import com.borland.primetime.ui.MergeTreeNode;

/**
 * Node of the XML structure tree. Its type selects the icon: 0 element, 1 attribute, 2 text,
 * 4 error, 5 error folder.
 */
public class XMLStructureNode extends MergeTreeNode
{
   private int type;

   public XMLStructureNode(XMLStructure structure, Object userObject)
   {
      super(userObject);
   }

   public int getType()
   {
      return type;
   }

   public void setType(int type)
   {
      this.type = type;
   }

   /**
    * Elements keep their document order.
    */
   public void sortDescendants()
   {
   }
}
