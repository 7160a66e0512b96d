/*
 * Merges the given node into the shared tree model's root, re-sorts the root's descendants, then
 * tells the model its structure changed, so views see the merged and sorted tree.
 */
package com.borland.jbuilder.node.html;

/**
 * This class is used for merging nodes and resorting the user object nodes
 */
class TreeMergeTask implements Runnable
{
    private final HTMLStructure.HTMLStructureNode  node;
    final HTMLStructure structure;

    TreeMergeTask(HTMLStructure struct, HTMLStructure.HTMLStructureNode node)
    {
	this.structure = struct;
        this.node = node;
    }
    
    public void run()
    {
        HTMLStructure.HTMLStructureNode root = (HTMLStructure.HTMLStructureNode)HTMLStructure.getTreeModel(structure).getRoot();
        
        root.mergeChildren(node);
        
        root.sortDescendants();
        
        HTMLStructure.getTreeModel(structure).nodeStructureChanged(root);
    }
}
