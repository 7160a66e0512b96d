package com.borland.primetime.node;

import java.util.EventListener;

/**
 * Hears that a node's user-visible name changed.
 */
public interface NodeListener extends EventListener {
  public void nodeRenamed(Node node);
}
