package com.borland.primetime.build;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Registered with BuilderManager. For every node of a build, updateBuildProcess adds or extends
 * the tasks the node needs.
 */
public interface Builder {

  public void updateBuildProcess(BuildProcess process, Node node);

  /**
   * The builder's properties page for a node, or null.
   */
  public PropertyPageFactory getPageFactory(Object context);
}
