package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Supplies an action (often an ActionGroup) for the project pane's context menu, given the
 * selected nodes. Registered with ProjectView.registerContextActionProvider; a provider that has
 * nothing for the selection returns null.
 */
public interface ContextActionProvider {

  public Action getContextAction(Browser browser, Node[] nodes);
}
