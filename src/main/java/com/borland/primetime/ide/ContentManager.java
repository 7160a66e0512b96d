/*
 * Abstract panel that keeps one ContentView per Node open in a Browser, in the contentViews list,
 * and drives activating, switching and closing those views. Subclasses decide how views are shown
 * and navigated through openNode, getCurrentNode, previousOpenNode and nextOpenNode. Lookups
 * compare nodes by identity and hold the list's lock while scanning. Closing a node saves it if
 * needed, moves to the next open node, releases the view's viewers, drops the view from the list
 * and fires the browser's node-closed event.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.util.VetoException;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Base panel that keeps the {@link ContentView}s of the {@link Node}s open in a
 * {@link Browser} and handles activating, switching and closing them.
 */
public abstract class ContentManager extends JPanel {
  static Class loadedClass;

  protected ArrayList contentViews; // holds ContentView
  protected Browser browser;

  Dimension minimumSize = new Dimension(100, 100);

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
   * need no try block.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  void activateView(ContentView newView, boolean fireChangeEvent) {
    if (newView != null) {
      newView.activateSelected(fireChangeEvent);
    } else {
      browser.structureView.setStructureComponent(null);
    }
    browser.fireBrowserNodeActivated(newView != null ? newView.getNode() : null);
  }

  void switchView(ContentView oldView, ContentView newView) throws VetoException {
    // The order matters: the old viewer is asked first and may veto by throwing, which leaves both
    // views untouched. Only then is the new viewer activated and the old one told it has been
    // deactivated.
    if (oldView != null) {
      oldView.deactivatingSelectedViewer();
    }
    if (newView != null) {
      newView.activateSelectedViewer();
    }
    if (oldView != null) {
      oldView.deactivateSelectedViewer();
    }
  }

  public Dimension getMinimumSize() {
    return minimumSize;
  }

  ContentManager(Browser browser) {
    contentViews = new ArrayList();
    this.browser = browser;
  }

  public abstract void previousOpenNode(boolean useForGoTo) throws Exception;

  public abstract void nextOpenNode(boolean useForGoTo) throws Exception;

  void closeNodes(Node[] nds) throws Exception {
    if (nds == null || nds.length == 0)
      return;

    // Close nodes individually
    browser.doSaveChecked(nds);
    for (int i = 0; i < nds.length; i++)
      closeNode(nds[i]);
  }

  void closeNode(Node nd) throws Exception {
    ContentView cv = viewFor(nd);
    if (cv == null)
      return;    // its not in view

    // Save a modified URL node before closing it.
    if (nd.isModified() && (nd instanceof UrlNode)) {
      browser.doSaveChecked((UrlNode) nd);
    }

    // Navigates to another open node while this node's view is still in the list and not yet
    // released.
    nextOpenNode(true);
    //--- Close the node
    if (cv != null)
      cv.releaseViews();

    contentViews.remove(cv);

    browser.fireBrowserNodeClosed(nd);
  }

  String buildTitle(Node nd) {
    // Example: a project display name "Demo.jpx" gives "Demo", and "<Default>" has no dot and
    // loses its angle brackets to give "Default". Either is followed by " - " and the node's long
    // display name.
    String projName = nd.getProject().getDisplayName();
    int dot = projName.lastIndexOf('.');
    if (dot >= 0) {
      projName = projName.substring(0, dot);
    }
    if (projName.startsWith("<")) {
      projName = projName.substring(1, projName.length() - 1);
    }
    return projName + " - " + nd.getLongDisplayName();
  }

  int indexOf(Node nd) {
    if (nd == null)
      return -1;

    ContentView currentView;
    synchronized (contentViews) {
      for (int i = 0; i < contentViews.size(); i++) {
        currentView = (ContentView) contentViews.get(i);
        // Compares by reference, so a different Node object that is equal is not found.
        if (nd == currentView.getNode())
          return i;
      }
      return -1;
    }
  }

  ContentView viewFor(Node nd) {
    int index = indexOf(nd);
    // Returns null when the node has no view in this manager.
    if (index >= 0)
      return (ContentView) contentViews.get(index);
    return null;
  }

  public void nodeChanged(Node node) {
    ContentView cv = viewFor(node);
    if (cv != null)
      cv.nodeChanged();
  }

  abstract void openNode(Node nd, boolean fromNavigate) throws Exception;

  abstract Node getCurrentNode();

  boolean contains(Node node) {
    if (node == null)
      return false;

    ContentView currentView;
    synchronized (contentViews) {
      for (int i = 0; i < contentViews.size(); i++) {
        currentView = (ContentView) contentViews.get(i);
        if (node == currentView.getNode())
          return true;
      }
      return false;
    }
  }

  Node[] getNodes() {
    synchronized (contentViews) {
      // The array is a snapshot in list order; later opens or closes do not change it.
      Node[] nodes = new Node[contentViews.size()];
      for (int i = 0; i < nodes.length; i++) {
        nodes[i] = ((ContentView) contentViews.get(i)).getNode();
      }
      return nodes;
    }
  }

  int getContentViewCount() {
    return contentViews.size();
  }
}
