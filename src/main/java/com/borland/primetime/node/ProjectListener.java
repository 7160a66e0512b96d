package com.borland.primetime.node;

import java.util.EventListener;

/**
 * Hears about changes to a Project: node properties, nodes, and the children of a node.
 */
public interface ProjectListener extends EventListener {
  /**
   * A node property changed: category, property name, the node's id (as text) and the new value
   * (null when removed).
   */
  public void projectPropertyChanged(Project project, String category, String property, String nodeId, String value);

  public void nodeChanged(Project project, Node node);

  public void nodeChildrenChanged(Project project, Node parent);
}
