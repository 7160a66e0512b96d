/*
 * Runnable that selects the given node in the project view when run.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class SelectNodeTask
    implements Runnable {
  final ProjectView projectView;
  private final Node node;

  SelectNodeTask(ProjectView view, Node node) {
    this.projectView = view;
    this.node = node;
  }

  public void run() {
    projectView.setSelectedNode(node);
  }
}
