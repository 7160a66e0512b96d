/*
 * Gives every BrowserListener callback an empty body, so a subclass, registered on one browser or
 * on all of them, overrides just the events it needs.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

/**
 * A BrowserListener that does nothing; extend it and override what you need.
 */
public class BrowserAdapter implements BrowserListener {

  public void browserOpened(Browser browser) {}

  public void browserActivated(Browser browser) {}

  public void browserDeactivated(Browser browser) {}

  /**
   * The empty body never throws VetoException; an override that objects to the closing can throw
   * it.
   */
  public void browserClosing(Browser browser) throws VetoException {}

  public void browserClosed(Browser browser) {}

  public void browserProjectActivated(Browser browser, Project project) {}

  public void browserProjectClosed(Browser browser, Project project) {}

  public void browserNodeActivated(Browser browser, Node node) {}

  public void browserNodeClosed(Browser browser, Node node) {}

  public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {}

  /**
   * This body never throws VetoException either; an override may throw it while the viewer is
   * deactivating.
   */
  public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException {}
}
