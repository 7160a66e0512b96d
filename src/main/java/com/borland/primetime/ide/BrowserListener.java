/*
 * Callbacks for a browser's life cycle and for the projects, nodes and viewers it activates or
 * closes; each one receives the browser it concerns.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import java.util.EventListener;

/**
 * Observes one browser (Browser.addBrowserListener) or all of them
 * (Browser.addStaticBrowserListener).
 */
public interface BrowserListener extends EventListener {

  public void browserOpened(Browser browser);

  public void browserActivated(Browser browser);

  public void browserDeactivated(Browser browser);

  /**
   * Unlike browserClosed, this is declared to throw VetoException, so a listener can refuse the
   * closing.
   */
  public void browserClosing(Browser browser) throws VetoException;

  public void browserClosed(Browser browser);

  public void browserProjectActivated(Browser browser, Project project);

  public void browserProjectClosed(Browser browser, Project project);

  public void browserNodeActivated(Browser browser, Node node);

  public void browserNodeClosed(Browser browser, Node node);

  public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer);

  /**
   * This is the one viewer callback declared to throw VetoException; browserViewerActivated is
   * not.
   */
  public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException;
}
