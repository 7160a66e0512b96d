package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ui.LazyTreeNode;
import com.borland.primetime.ui.SearchTree;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Base tree for the debugger views. It renders its own cells and passes actions to the selected
 * node.
 */
public abstract class DebugTree extends SearchTree
    implements DelegateHandler, TreeCellRenderer {

  protected DebugTreeMouseListener mouseListener;
  protected TreeSelectionListener treeSelectionListener;
  protected AbstractAction deleteAction;
  protected java.util.List currentExpandState = null;
  protected DefaultTreeModel treeModel;
  protected DebugJavaProcessTracker tracker;
  protected LazyTreeNode root;

  /**
   * One renderer is shared by every DebugTree instance. The UIManager listener is registered once,
   * when the class loads.
   */
  protected static DefaultTreeCellRenderer defaultTreeCellRenderer; // used for ui updates...
  static {
    defaultTreeCellRenderer = new DefaultTreeCellRenderer();
    UIManager.addPropertyChangeListener(new TreeRendererResetListener());
  }

  /**
   * Static bridge that lets other classes route mouse events to the private showPopupMenu.
   */
  static void dispatchMouseEvent(DebugTree eventSource, MouseEvent e) {
    eventSource.showPopupMenu(e);
  }

  /**
   * Returns the action of the single selected node for the given delegate action;
   * when the node is a tree node, the action is wrapped.
   */
  public Action getAction(DelegateAction da) {
    // Needs exactly one selected node. With single selection mode, any other count means nothing
    // is selected and null is returned.
    if (getSelectionCount() == 1) {
      Object node = getLastSelectedPathComponent();
      if (node instanceof DelegateHandler) {
        DelegateHandler handler = (DelegateHandler) node;
        Action a = handler.getAction(da);
        if (a != null && node instanceof TreeNode) {
          // The wrapper copies the enabled state only when it is created.
          AbstractAction act = new DelegatingAction(a);
          act.setEnabled(a.isEnabled());
          return act;
        }
        return a;
      }
    }
    return null;
  }

  public void mouseDoubleClicked(MouseEvent e) {
    }

  public java.awt.Component getTreeCellRendererComponent(JTree treePassedIn,
      Object value, boolean selected,
      boolean expanded,
      boolean leaf, int row, boolean hasFocus) {
    if (value instanceof DebugTreeNode) {
      DebugTreeNode node = (DebugTreeNode) value;
      // Renders the node's display text rather than the node itself. DefaultTreeCellRenderer
      // resets the foreground on every call, so the gray set for faded nodes does not carry over
      // to other rows.
      defaultTreeCellRenderer.getTreeCellRendererComponent(treePassedIn, node.getDisplayText(),
          selected, expanded, leaf, row, hasFocus);
      // Set after the call so the node's icon replaces the default leaf or folder icon.
      defaultTreeCellRenderer.setIcon(node.getIcon());

      // determine faded state...
      if ( (node.getStyle() & DebugTreeNode.FADED) != 0)
        defaultTreeCellRenderer.setForeground(Color.gray);
    }
    else
      defaultTreeCellRenderer.getTreeCellRendererComponent(treePassedIn, value,
          selected, expanded, leaf, row,
          hasFocus);

    return defaultTreeCellRenderer;
  }

  /**
   * Captures the expand state only when none is pending. Returns true when it captured one;
   * updateTree later applies it and clears it.
   */
  public boolean updateCurrentExpandState() {
    boolean needNewCriticals = false;
    if (currentExpandState == null) { // currentExpandState == null if we don't have a saved expand state
      currentExpandState = getExpandState();
      needNewCriticals = true;
    }
    return needNewCriticals;
  }

  public void initializeCurrentExpandState() {
    currentExpandState = new ArrayList();
  }

  /**
   * Rebuilds the tree and restores the saved expand state, if one exists.
   */

  public void updateTree() {
    // With no pending expand state, the tree is not rebuilt.
    if (currentExpandState == null)
      return;

    rebuild();
    setExpandState(currentExpandState);
    // Cleared so the next updateCurrentExpandState captures a fresh state.
    currentExpandState = null;
  }

  /**
   * Searches the subtree under startNode for the nodes named by pathString,
   * starting at 'level', and returns the nodes along the found path.
   * Otherwise returns null.
   */
  private Object[] findPathNodes(Object startNode, String[] pathString, int level) {
    // The result has level + 2 slots, and each recursion level fills its own slot on return. For
    // example, path ["a","b"] from the root gives [root, a, b]. If a matching child fails deeper
    // down, its later siblings are still tried. pathString must not be empty.
    Object foundNodes[] = null;
    DebugTreeNode searchNode;
    int count = treeModel.getChildCount(startNode);
    for (int i = 0; i < count; ++i) {
      // Children must be DebugTreeNode instances, or the cast throws ClassCastException.
      searchNode = (DebugTreeNode) treeModel.getChild(startNode, i);
      if (pathString[level].equals(searchNode.getStringForPath())) {
        if (pathString.length > level + 1) {
          foundNodes = findPathNodes(searchNode, pathString, level + 1);
        }
        else {
          foundNodes = new Object[level + 2];
          foundNodes[level + 1] = searchNode;
        }
        if (foundNodes != null) {
          foundNodes[level] = startNode;
          break;
        }
      }
    }
    return foundNodes;
  }

  /**
   * Expands the paths in expandList, each given as an array of path strings
   * below the root.
   */
  public void setExpandState(java.util.List expandList) {
    if (expandList == null)
      return;
    TreeModel model = getModel();
    TreePath rootPath = new TreePath(model.getRoot());
    Object foundNodes[] = null;
    for (Iterator iter = expandList.iterator(); iter.hasNext(); ) {
      String[] pathString = (String[]) iter.next();
      foundNodes = findPathNodes(rootPath.getLastPathComponent(), pathString, 0);
      // Paths whose nodes no longer exist are skipped without notice.
      if (foundNodes != null)
        expandPath(new TreePath(foundNodes));
    }
    foundNodes = null; // help gc
  }

  /**
   * Creates a List of String arrays containing what will be saved for the JTree's expand state
   */

  public java.util.List getExpandState() {
    TreeModel model = getModel();
    TreePath rootPath = new TreePath(model.getRoot());
    ArrayList expandStateList = new ArrayList();

    // Any exception ends the scan and returns the paths collected so far.
    try {
      Enumeration expandedDescendants = getExpandedDescendants(rootPath);
      if (expandedDescendants != null) {
        while (expandedDescendants.hasMoreElements()) {
          // Note: we do not save a path that starts at the 0th element of the path (the root) because
          // that makes save strings longer than necessary and the root can never be collapsed in a JTree
          TreePath itemTreePath = (TreePath) expandedDescendants.nextElement();
          int nElements = itemTreePath.getPathCount();
          // A path holding only the root is skipped.
          if (nElements > 1) {
            String[] expandStringPath = new String[nElements - 1];
            // do NOT save the path, since it is too long so use getStringForPath;
            // also the root has no data so it is not included in the string
            for (int i = 1; i < nElements; ++i) {
              DebugTreeNode n = (DebugTreeNode) itemTreePath.getPathComponent(i);
              expandStringPath[i - 1] = n.getStringForPath();
            }
            expandStateList.add(expandStringPath);
          }
        }
      }
    } catch (Exception ex) {
    }
    return expandStateList;
  }

  private void showPopupMenu(MouseEvent e) {
    if (e.isPopupTrigger()) {
      TreePath tp = getPathForLocation(e.getX(), e.getY());

      Object o;
      if (tp == null)
        o = null;
      else
        o = tp.getLastPathComponent();

      ActionGroup group = null;
      if (o == null) {
        // if no node was hit, get the default group for the receiving tree
        group = getPopupActionGroup();
      }
      else if (o instanceof DebugTreeNode) {
        // if a node was hit, get that nodes popup group
        group = ( (DebugTreeNode) o).getPopupActionGroup(tracker,this);
      }

      // The menu appears only if the group has at least one action, but the event is consumed on
      // any popup trigger.
      if (group != null && group.getActionCount() > 0) {
        if (o instanceof DebugTreeNode) {
          // if a node was hit, select it so the actions work on it
          setSelectionPath(tp);
        }
        ActionPopupMenu popup = new ActionPopupMenu(Browser.getActiveBrowser(), group);
        // Shown first so the popup has a real size. It is then moved if it runs past the
        // component's right or bottom edge. For example, with width 300, popup width 120 and click
        // x 250, it moves to x 180.
        popup.show( (Component) e.getSource(), e.getX(), e.getY());

        boolean adjusted = false;
        int xPos = e.getX();
        int yPos = e.getY();
        if (e.getX() + popup.getWidth() > e.getComponent().getWidth()) {
          xPos = e.getComponent().getWidth() - popup.getWidth();
          adjusted = true;
        }
        if (e.getY() + popup.getHeight() > e.getComponent().getHeight()) {
          yPos = e.getComponent().getHeight() - popup.getHeight();
          adjusted = true;
        }
        if (adjusted) {
          popup.show( (Component) e.getSource(), xPos, yPos);
        }
      }
      e.consume();
    }
  }

  public ActionGroup getPopupActionGroup() {
    return null;
  }

  /**
   * Replacing the static renderer affects every DebugTree instance, not just this one.
   */
  public void cleanUp() {
    removeTreeSelectionListener(treeSelectionListener);
    removeMouseListener(mouseListener);
    defaultTreeCellRenderer = new DefaultTreeCellRenderer();

    setModel(null);

    treeSelectionListener = null;
    mouseListener = null;
    tracker = null;
    treeModel = null;
  }

  public void deleteItem(DebugTreeNode treeNode) {
  }

  public void initializeDeleteAction() {
    // can be overridden to do additional setup after the delete action is assigned
  }

  public AbstractAction getDeleteAction() {
    return deleteAction;
  }

  public DebugTreeNode getSelectedNode() {
    Object selected = getLastSelectedPathComponent();
    if (selected instanceof DebugTreeNode) {
      return (DebugTreeNode) selected;
    }
    return null;
  }

  // refresh tree node, keeping the expand state
  public void updateTreeNode(DebugTreeNode nodeInput) {
    // The state must be captured before nodeStructureChanged, which collapses the node's
    // descendants.
    java.util.List expandPaths = getExpandState();
    treeModel.nodeStructureChanged(nodeInput);
    setExpandState(expandPaths);
  }

  // rebuild tree by resetting nodes. Note that unlike updateTreeNode the expand state is not restored.
  public void rebuild() {
    // Reinstalls treeModel, which setDebugTreeModel or setRoot may have replaced without
    // installing, and which cleanUp set to null.
    setModel(treeModel);
    root.resetNodes();
    treeModel.nodeStructureChanged(root);
  }

  public void assignDeleteAction() {
    deleteAction = new DeleteItemAction(this);
    // The Delete key fires whenever the window has focus, not only when the tree does.
    registerKeyboardAction(deleteAction,KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0),JComponent.WHEN_IN_FOCUSED_WINDOW);
    initializeDeleteAction();
  }

  public void setDebugTreeModel(TreeModel debugTreeModel) {
    // The model must be a DefaultTreeModel with a LazyTreeNode root, or the casts throw
    // ClassCastException. It is not installed until rebuild.
    root = (LazyTreeNode)debugTreeModel.getRoot();
    treeModel = (DefaultTreeModel)debugTreeModel;
  }

  public void setRoot(LazyTreeNode root) {
    this.root = root;
    // The new model is not installed until rebuild calls setModel.
    treeModel = new DefaultTreeModel(root);
  }

  public void setTracker(DebugJavaProcessTracker tracker) {
    this.tracker = tracker;
  }

  public DebugTree() {
    super();

    setRoot(new LazyTreeNode());
    // A hidden root with handles shown makes the top-level nodes look like roots.
    setRootVisible(false);
    setShowsRootHandles(true);
    setCellRenderer(this);

    // allow a single selection only
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    mouseListener = new DebugTreeMouseListener(this);
    addMouseListener(mouseListener);

    treeSelectionListener = new TreeSelectionHandler(this);
    addTreeSelectionListener(treeSelectionListener);

    assignDeleteAction();
  }

}
