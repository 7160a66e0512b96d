package com.borland.jbuilder.node.java;

/**
 * A Runnable that merges a newly built structure node into the
 * structure's tree model and re-sorts it.
 */
class StructureRefreshTask implements Runnable
{
   final JavaStructure structure;

   private final StructureNode node;

   StructureRefreshTask(JavaStructure javaStructure, StructureNode structureNode)
   {
      this.structure = javaStructure;
      this.node = structureNode;
   }

   /**
    * Merges the new tree into the displayed root and sorts below it. The root's direct children
    * keep the merge order. nodeStructureChanged must come last so views reload the final tree.
    */
   public void run()
   {
      StructureNode rootNode = (StructureNode) JavaStructure.getTreeModel(structure).getRoot();
      rootNode.mergeChildren(node);
      rootNode.sortDescendants();
      JavaStructure.getTreeModel(structure).nodeStructureChanged(rootNode);
   }
}
