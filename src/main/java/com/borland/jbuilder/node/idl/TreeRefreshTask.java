package com.borland.jbuilder.node.idl;

// Wrap up a refresh task that will be executed in the UI thread.

class TreeRefreshTask implements Runnable {
  final IDLStructure structure;
  private final IDLTreeNode rootNode;

  /**
   * This runs on the event dispatch thread. The merged tree is sorted before listeners are
   * notified, so the view is never shown unsorted.
   */
  public void run() {
    IDLTreeNode myRoot = (IDLTreeNode)IDLStructure.getTreeModel(structure).
                         getRoot();

    myRoot.mergeChildren(rootNode);
    myRoot.sortChildren();
    IDLStructure.getTreeModel(structure).nodeStructureChanged(myRoot);
  }

  TreeRefreshTask(IDLStructure structure, IDLTreeNode rootNode) {
    super();
    this.structure = structure;
    this.rootNode = rootNode;
  }
}
