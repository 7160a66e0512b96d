/*
 * Keeps the project tree and open browsers in step with project changes. Each changed node is
 * looked up in nodeMap; its cached children, leaf flag and child nodes are cleared, and the
 * rebuild is deferred with invokeLater. Afterwards every browser that has the node open gets
 * contentManager.nodeChanged, whether or not the node was in the tree.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;

import java.util.ArrayList;

import javax.swing.SwingUtilities;

/*package*/ class NodeTreeProjectListener implements ProjectListener 
{
  final ProjectTree treeView;

  NodeTreeProjectListener(ProjectTree projectTree)
  {
    treeView = projectTree;
  }
  
  public void projectPropertyChanged(Project project,String property,String meta,String qualifier,String value) 
  {
    // Property changes only re-lay out and repaint the project view; no tree node is reset.
    treeView.projectView.validate();
    treeView.projectView.repaint();
  }

  public void nodeChanged(Project project, Node node)
  {
    NodeTreeNode nNode = (NodeTreeNode)treeView.nodeMap.get(node);
    if(nNode != null)
    {
      NodeTreeNode.setNodeChildren(nNode, null);
      NodeTreeNode.setLeafChecked(nNode, false);
      NodeTreeNode.setChildNodes(nNode, null);
      treeView.treeModel.nodeChanged(nNode);
      // Queued on the event dispatch thread so the layout refresh runs after the current handling
      // returns.
      SwingUtilities.invokeLater(new LayoutRefreshTask(NodeTreeProjectListener.this));
    }
    Browser browsers[] = Browser.getBrowsers();
    for(int i=0; i<browsers.length; i++)
      if(browsers[i].isOpenNode(node))
        browsers[i].contentManager.nodeChanged(node);
  }
  
  public void nodeChildrenChanged(Project project, Node parent) 
  {
    NodeTreeNode nParent = (NodeTreeNode)treeView.nodeMap.get(parent);
    if(nParent != null)
    {
      //tell the tree that the list of children has changed
      NodeTreeNode.setNodeChildren(nParent, null);
      NodeTreeNode.setLeafChecked(nParent, false);
      NodeTreeNode.setChildNodes(nParent, null);
      //rebuild the tree later, restoring the currently expanded paths
      ArrayList expandPaths = treeView.getExpandState();
      SwingUtilities.invokeLater(new TreeRefreshTask(NodeTreeProjectListener.this, expandPaths));
    }
    
    Browser browsers[] = Browser.getBrowsers();
    for(int i=0; i<browsers.length; i++)
      if(browsers[i].isOpenNode(parent))
        browsers[i].contentManager.nodeChanged(parent);
  }
  
} //NodeTreeProjectListener
