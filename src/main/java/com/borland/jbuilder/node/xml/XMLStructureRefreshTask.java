/*
 * Runs on the Swing event thread to merge a freshly parsed tree into the XMLStructure's model root
 * and re-sort it. It then tells the model that everything under the root changed, so views reload
 * it.
 */
package com.borland.jbuilder.node.xml;

   class XMLStructureRefreshTask implements Runnable
   {
      final XMLStructure structure;
      private final XMLStructureNode node;

      XMLStructureRefreshTask(XMLStructure structure, XMLStructureNode node)
      {
         this.structure = structure ;
         this.node = node ;
      }

      public void run()
      {
         XMLStructureNode rootNode = (XMLStructureNode) XMLStructure.getTreeModel(structure).getRoot();
         rootNode.mergeChildren(node);
         rootNode.sortDescendants();
         XMLStructure.getTreeModel(structure).nodeStructureChanged(rootNode);
      }
}
