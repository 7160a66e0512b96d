/*
 * Shows each open node's content view inside an internal frame on a desktop pane, keeping a map
 * from view to frame and a single active view. openNode builds the view and its frame on first
 * use, staggers the frame, then makes the view active. closeNode lets the base class release the
 * view before it disposes the frame and drops the map entry. A maximized flag swaps the desktop
 * out for the active view alone, and cascade, tile, minimize and close each leave that mode first
 * so every frame holds its view again.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyVetoException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * A <code>ContentManager</code> that shows each open node's view in an internal frame of a
 * desktop. In maximized mode only the active view is shown, filling the manager.
 */
public class MDIContentManager extends ContentManager {

  public static BrowserAction ACTION_WindowRestore =
      new MdiToggleAction("Restore", 'R', "Restores the maximized window");
  public static BrowserAction ACTION_WindowMinimize = new MinimizeAction(false);
  public static BrowserAction ACTION_WindowMinimizeAll = new MinimizeAction(true);
  public static BrowserAction ACTION_WindowCascadeAll =
      new CascadeWindowsAction("Cascade", 'C', "Cascades all windows", null);
  public static BrowserAction ACTION_WindowTileAll =
      new TileWindowsAction("Tile", 'T', "Tiles all windows", null);

  /**
   * The view shown as current; null before any node opens and after the active one closes.
   * setMaximized and minimize look up its frame.
   */
  ContentView activeView;
  /**
   * Maps each ContentView to its JInternalFrame; openNode adds the entry and closeNode removes it.
   */
  Map frames = new HashMap();
  /**
   * True only while closeNode disposes a frame, so a closeNode reached again during that dispose
   * skips disposing it a second time.
   */
  boolean disposingFrame = false;
  boolean maximized = false;
  JDesktopPane desktop = new JDesktopPane();

  MDIContentManager(Browser browser) {
    super(browser);
    setLayout(new BorderLayout());
    add(desktop, BorderLayout.CENTER);
  }

  void switchActiveView(ContentView oldView, ContentView newView) throws VetoException {
    switchView(oldView, newView);
  }

  JInternalFrame getFrame(ContentView view) {
    return (JInternalFrame)frames.get(view);
  }

  boolean isMaximized() {
    return maximized;
  }

  /**
   * Maximized mode takes the active view out of its frame and lets it fill the manager; leaving
   * it puts the view back and shows the desktop again.
   */
  void setMaximized(boolean maximized) {
    // Asking for the current mode returns at once, so views are not moved twice.
    if (this.maximized == maximized)
      return;
    this.maximized = maximized;
    JInternalFrame frame = getFrame(activeView);
    // Entering needs a frame for the active view; with none the flag is still set but the desktop
    // stays shown.
    if (maximized && frame != null) {
      remove(desktop);
      add(activeView, BorderLayout.CENTER);
    }
    else if (!maximized) {
      // Clears whatever filled the manager, then hands the active view back to its frame's content
      // pane and shows the desktop again.
      removeAll();
      if (frame != null && activeView != null)
        frame.getContentPane().add(activeView, BorderLayout.CENTER);
      add(desktop, BorderLayout.CENTER);
    }
    // validate and repaint apply the swapped children at once.
    validate();
    repaint();
  }

  void cascade() {
    cascadeFrames();
  }

  void cascadeFrames() {
    // Frame i gets origin (24i, 24i) and two thirds of the desktop; on a 900x600 desktop frame 2
    // sits at (48, 48), 600x400. Calling toFront in order leaves the last frame on top.
    setMaximized(false);
    JInternalFrame[] all = desktop.getAllFrames();
    Dimension size = desktop.getSize();
    int offset = 24;
    for (int i = 0; i < all.length; i++) {
      all[i].setBounds(i * offset, i * offset, size.width * 2 / 3, size.height * 2 / 3);
      all[i].toFront();
    }
  }

  void tile() {
    tileFrames();
  }

  void tileFrames() {
    setMaximized(false);
    JInternalFrame[] all = desktop.getAllFrames();
    // With no frames, cols and rows would be zero and the divisions below would fail.
    if (all.length == 0)
      return;
    // A near-square grid: 5 frames give cols = ceil(sqrt 5) = 3 and rows = (5 + 2) / 3 = 2; on a
    // 900x600 desktop each cell is 300x300 and frame 4 lands at column 1, row 1, origin (300,
    // 300).
    int cols = (int)Math.ceil(Math.sqrt(all.length));
    int rows = (all.length + cols - 1) / cols;
    Dimension size = desktop.getSize();
    int w = size.width / cols;
    int h = size.height / rows;
    for (int i = 0; i < all.length; i++)
      all[i].setBounds((i % cols) * w, (i / cols) * h, w, h);
  }

  void minimize(boolean all) {
    setMaximized(false);
    // With all false only the active view's frame is used; with no active view that lookup gives
    // null, which the loop skips.
    JInternalFrame[] frameList = all ? desktop.getAllFrames() : new JInternalFrame[] {getFrame(activeView)};
    for (int i = 0; i < frameList.length; i++) {
      // A vetoed iconify leaves that frame as it is and the loop goes on.
      try {
        if (frameList[i] != null)
          frameList[i].setIcon(true);
      }
      catch (PropertyVetoException ex) {
      }
    }
  }

  void openNode(Node node, boolean viewContent) throws Exception {
    if (node == null)
      return;
    // An already open node reuses its view; otherwise a view is built only if some viewer can show
    // the node, else NoViewersException is thrown.
    ContentView view = viewFor(node);
    if (view == null) {
      if (!ContentView.canDisplay(node))
        throw new NoViewersException("No NodeViewers registered to view this Node type");
      view = new ContentView(new Context(browser, node));
      contentViews.add(view);
      ContentFrame frame = new ContentFrame(this, view);
      frame.getContentPane().add(view, BorderLayout.CENTER);
      frame.addInternalFrameListener(new InternalFrameHandler(this, view, frame));
      frame.addVetoableChangeListener(new MaximizeVetoListener(this));
      frame.setToolTipText(buildTitle(node));
      // New frames stagger by 24 pixels per existing frame and take two thirds of the desktop, at
      // least 200x150, which covers a desktop not yet laid out and sized zero.
      int n = desktop.getAllFrames().length;
      Dimension size = desktop.getSize();
      frame.setBounds(n * 24, n * 24, Math.max(size.width * 2 / 3, 200), Math.max(size.height * 2 / 3, 150));
      frames.put(view, frame);
      desktop.add(frame);
      frame.setVisible(true);
    }
    if (view != activeView) {
      switchActiveView(activeView, view);
      // Dropping out of maximized mode puts the old active view back in its frame; restoring the
      // mode after activeView changes moves the new view out to fill the manager.
      boolean wasMaximized = maximized;
      setMaximized(false);
      activeView = view;
      setMaximized(wasMaximized);
      activateView(view, viewContent);
    }
    JInternalFrame frame = getFrame(view);
    // In maximized mode the frames sit behind the single view, so raising and selecting are
    // skipped; a vetoed selection is ignored.
    if (frame != null && !maximized) {
      frame.toFront();
      try {
        frame.setSelected(true);
      }
      catch (PropertyVetoException ex) {
      }
    }
  }

  Node getCurrentNode() {
    return activeView != null ? activeView.getNode() : null;
  }

  public void nextOpenNode(boolean viewContent) throws Exception {
    step(1, viewContent);
  }

  public void previousOpenNode(boolean viewContent) throws Exception {
    step(-1, viewContent);
  }

  private void step(int delta, boolean viewContent) throws Exception {
    int size = contentViews.size();
    if (size < 2)
      return;
    // indexOf gives -1 with no active view, clamped to 0; adding size keeps the remainder
    // non-negative, so with 3 views, index 0 and delta -1 it picks (0 - 1 + 3) % 3 = 2.
    int index = Math.max(contentViews.indexOf(activeView), 0);
    openNode(((ContentView)contentViews.get((index + delta + size) % size)).getNode(), viewContent);
  }

  /**
   * Projects are never closed here. The base class moves on to the next open node and releases
   * the view; the node's frame is disposed after that.
   */
  void closeNode(Node node) throws Exception {
    if (node instanceof Project)
      return;
    ContentView view = viewFor(node);
    if (view == null)
      return;
    // Leaving maximized mode first puts the view back into its frame before that frame goes.
    setMaximized(false);
    JInternalFrame frame = getFrame(view);
    super.closeNode(node);
    // When the closed view was active, activeView is cleared and activateView runs with no view.
    if (view == activeView) {
      activeView = null;
      activateView(null, false);
    }
    if (frame != null && !disposingFrame) {
      disposingFrame = true;
      frame.dispose();
      disposingFrame = false;
    }
    frames.remove(view);
  }

  /**
   * Window|Minimize (the active window) and Window|Minimize all.
   */
  static class MinimizeAction extends BrowserAction {
    /**
     * True for Minimize all, false for the active window only.
     */
    boolean all;

    MinimizeAction(boolean all) {
      super(all ? "Minimize all" : "Minimize", all ? 'a' : 'M',
            all ? "Minimizes all windows" : "Minimizes the active window");
      this.all = all;
    }

    public void actionPerformed(Browser browser) {
      ContentManager cm = browser.getContentManager();
      if (cm instanceof MDIContentManager)
        ((MDIContentManager)cm).minimize(all);
    }

    public void update(Browser browser) {
      // Enabled only while this browser uses an MDI content manager and has an open node.
      setEnabled(browser.getContentManager() instanceof MDIContentManager &&
                 browser.getOpenNodeCount() > 0);
    }
  }
}
