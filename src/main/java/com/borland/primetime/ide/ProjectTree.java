/*
 * Shows one project's node hierarchy as a searchable Swing tree and answers questions about which
 * nodes are selected. The constructor builds a NodeTreeNode root for the project, installs it in a
 * DefaultTreeModel and registers a project listener. nodeMap maps each Node to its NodeTreeNode,
 * so requests to select, show or scroll to a Node become TreePaths. Expansion state is saved as
 * string arrays below the root and restored by matching those strings level by level.
 * releaseProject undoes the constructor's wiring, and after it the methods that use nodeMap or the
 * project must not be called.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeContainer;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.node.UrlNode;
import com.borland.primetime.ui.SearchTree;
import com.borland.primetime.util.WeakValueHashMap;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class ProjectTree extends SearchTree implements DelegateHandler {

  final ProjectView projectView;

  /**
   * Maps the browser's delegate actions to ProjectView actions; it is filled in the constructor
   * and read by getAction.
   */
  HashMap actionMap;
  ProjectListener projectListener;
  /**
   * Read here by setSelectedNodes, showNode and setSelectedNode; a Node with no entry is skipped
   * by them.
   */
  WeakValueHashMap nodeMap;
  Project project;
  DefaultTreeModel treeModel;
  NodeTreeNode rootNode;

  public Action getAction(DelegateAction delegate) {
    // Delegates with no mapping return null.
    return (Action)actionMap.get(delegate);
  }

  public Point getToolTipLocation(MouseEvent ev) {
    TreePath tp = getPathForLocation(ev.getX(), ev.getY());

    if (tp != null) {
      Object comp = tp.getLastPathComponent();

      if (comp instanceof NodeTreeNode) {
        // Only URL nodes get a custom tooltip position, matching getToolTipText below.
        if (NodeTreeNode.getNode( (NodeTreeNode) comp) instanceof UrlNode) {
          Rectangle rect = getPathBounds(tp);

          // The tip appears 16 pixels to the right of the pointer, level with the top of the row,
          // so the row stays visible.
          return new Point(ev.getX() + 16, rect.y);
        }
      }
    }

    // Returning null lets Swing place tooltips for other rows.
    return null;
  }

  public String getToolTipText(MouseEvent ev) {
    TreePath tp = getPathForLocation(ev.getX(), ev.getY());

    if (tp != null) {
      Object comp = tp.getLastPathComponent();

      if (comp instanceof NodeTreeNode) {
        if (NodeTreeNode.getNode( (NodeTreeNode) comp) instanceof UrlNode) {
          // Shows the URL's file part in platform form; on Windows, for example, "/src/A.java"
          // becomes "\src\A.java".
          return ( (UrlNode) NodeTreeNode.getNode( (NodeTreeNode) comp)).getUrl().
              getFile().replace('/', File.separatorChar);
        }
      }
    }

    return null;
  }

  public String getToolTipText() {
    String txt = super.getToolTipText();

    if (txt == " ") { // the default tooltip text is a string containing a single space
      // we need to disable the default tooltip for non-url nodes

      return null;
    }
    else {
      return txt;
    }
  }

  void showContextMenu(Point p) {
    // With no providers there can be no menu items, so the selection is left untouched.
    if (ProjectView.contextActionProviders.size() < 1) {
      return;
    }

    TreePath path = getPathForLocation(p.x, p.y);
    // A right click on an unselected row selects it first, so the providers see the row under the
    // pointer; a click inside a multi-row selection keeps the whole selection.
    if (!isPathSelected(path)) {
      setSelectionPath(path);
    }

    Node[] selectedNodes = getSelectedNodes();

    ArrayList menuActions = new ArrayList();
    ContextActionProvider cap;

    for (int i = 0; i < ProjectView.contextActionProviders.size(); i++) {
      cap = (ContextActionProvider)ProjectView.contextActionProviders.get(i);

      // Each provider may return null to add nothing; the actions it does return go into the
      // shared static popupGroup.
      Action a = cap.getContextAction(projectView.browser, selectedNodes);

      if (a != null) {
        ProjectView.popupGroup.add(a);
        menuActions.add(a);
      }
    }

    // The menu is shown only when at least one provider added an action.
    if (menuActions.size() > 0) {
      projectView.contextMenu.show(this, p.x, p.y);

      // The listener is added after show and receives the list of actions added for this menu.
      projectView.contextMenu.addPopupMenuListener(new PopupMenuCleanupListener(this,
          menuActions));
    }
  }

  void showSelectionContextMenu() {
    if (ProjectView.contextActionProviders.size() < 1) {
      return;
    }

    TreePath p = getSelectionPath();

    if (p != null) {
      Rectangle r = getPathBounds(p);

      showContextMenu(new Point(r.x + r.width, r.y)); // locate the menu at the right edge of the selected node
    }
  }

  public void updateUI() {
    super.updateUI();
    // Swing calls updateUI when the look and feel changes, so the message renderer is installed
    // again afterwards.
    setCellRenderer(new MessageTreeCellRenderer(null));
  }

  boolean isDetached(Node node) {
    // A Project is never detached; any other node is detached when it has no parent.
    return !(node instanceof Project) && node.getParent() == null;
  }

  /**
   * Searches recursively for the tree nodes whose path strings match pp from index i onward, and
   * returns the full object path from startNode, or null. The deepest match allocates the array
   * and each caller fills its own slot on the way back. For example, for pp {"src", "A.java"}:
   * root matches "src" at i=0, the src node matches "A.java" at i=1, an array of 3 holds A at
   * index 2, then src goes in at 1 and root at 0.
   */
  private Object[] findPathObjects(Object startNode, String[] pp, int i) {
    Object[] result = null;
    int count = treeModel.getChildCount(startNode);

    for (int x = 0; x < count; x++) {
      NodeTreeNode child = (NodeTreeNode)treeModel.getChild(startNode, x);

      // When several siblings share a path string, each is tried in turn until one subtree matches
      // the rest of the path.
      if (pp[i].equals(child.getStringForPath())) {
        if (pp.length > i + 1) {
          result = findPathObjects(child, pp, i + 1);
        }
        else {
          result = new Object[i + 2];
          result[i + 1] = child;
        }

        if (result != null) {
          result[i] = startNode;
          break;
        }
      }
    }

    return result;
  }

  // Sets the expand state based on parameter.
  // If state is null, the tree is unmodified.
  public void setExpandState(ArrayList state) {
    if (state == null) {
      return;
    }

    // Each saved path excludes the root, so matching starts at the root's children.
    TreePath cp = new TreePath(getModel().getRoot());

    Object[] objs;

    for (Iterator it = state.iterator(); it.hasNext(); ) {
      objs = findPathObjects(cp.getLastPathComponent(), (String[])it.next(), 0);

      // Saved paths that no longer match the tree are skipped without error.
      if (objs != null) {
        expandPath(new TreePath(objs));
      }
    }

    objs = null;
  }

  public ArrayList getExpandState() {
    TreePath rootPath = new TreePath(getModel().getRoot());

    ArrayList effortless = new ArrayList();

    Enumeration en = getExpandedDescendants(rootPath);

    if (en != null) {
      while (en.hasMoreElements()) {
        TreePath nodePath = (TreePath)en.nextElement();

        int pathCount = nodePath.getPathCount();

        // The root path itself has a count of 1 and is left out, so every saved array names nodes
        // below the root, as setExpandState expects.
        if (pathCount > 1) {
          String[] pathParts = new String[pathCount - 1];

          for (int i = 1; i < pathCount; i++) {
            pathParts[i - 1] = ( (NodeTreeNode)nodePath.getPathComponent(i)).
                getStringForPath();
          }

          effortless.add(pathParts);
        }
      }
    }

    return effortless;

  }

  public Node[] getSelectedRemoveableNodes() {
    TreePath[] paths = getSelectionPaths();

    if (paths != null) {
      ArrayList list = new ArrayList();

      for (int i = 0; i < paths.length; i++) {

        Object pathComp = paths[i].getLastPathComponent();

        // A node counts as removable only when it is not a Project and its parent row holds a
        // NodeContainer, so it can be taken out of that container.
        if (pathComp instanceof NodeTreeNode &&
            !(NodeTreeNode.getNode( (NodeTreeNode) pathComp) instanceof Project)) {

          if (paths[i].getPathCount() > 1) { // if parent is NodeContainer
            Object parentPath = paths[i].getPathComponent(paths[i].getPathCount() - 2);

            if (parentPath instanceof NodeTreeNode &&
                NodeTreeNode.getNode( (NodeTreeNode) parentPath) instanceof
                NodeContainer) {
              list.add(NodeTreeNode.getNode( (NodeTreeNode) pathComp));
            }
          }
        }
      }

      // An empty result returns the shared EMPTY_ARRAY instead of a new empty array.
      if (list.size() > 0) {
        return (Node[])list.toArray(new Node[list.size()]);
      }
    }

    return Node.EMPTY_ARRAY;
  }

  public Node[] getSelectedNodes() {
    TreePath[] paths = getSelectionPaths();

    if (paths == null) {
      return Node.EMPTY_ARRAY;
    }

    ArrayList list = new ArrayList();

    for (int i = 0; i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();

      // Rows that are not NodeTreeNodes are skipped, so the result can be shorter than the
      // selection.
      if (o instanceof NodeTreeNode) {
        list.add(NodeTreeNode.getNode( (NodeTreeNode) o));
      }
    }

    return (Node[])list.toArray(new Node[list.size()]);

  }

  public boolean isSelectionRemoveable() {
    TreePath[] paths = getSelectionPaths();

    if (paths == null) {
      return false;
    }

    // Uses the same rule as getSelectedRemoveableNodes, but returns true as soon as one selected
    // row qualifies.
    for (int i = 0; i < paths.length; i++) {
      Object o = paths[i].getLastPathComponent();

      if (o instanceof NodeTreeNode &&
          !(NodeTreeNode.getNode( (NodeTreeNode) o) instanceof Project)) {

        if (paths[i].getPathCount() > 1) { // if parent is NodeContainer
          Object parentPath = paths[i].getPathComponent(paths[i].getPathCount() - 2);

          if (parentPath instanceof NodeTreeNode &&
              NodeTreeNode.getNode( (NodeTreeNode) parentPath) instanceof
              NodeContainer) {

            return true;
          }
        }
      }
    }

    return false;
  }

  public Node getSelectedNode() {
    // Returns null when nothing is selected or the row is not a NodeTreeNode.
    Object pathObject = getLastSelectedPathComponent();

    if (pathObject instanceof NodeTreeNode) {
      NodeTreeNode node = (NodeTreeNode)pathObject;

      Node paction = (Node)NodeTreeNode.getNode(node);

      return paction;
    }
    else {
      return null;
    }
  }

  public void setSelectedNodes(Node[] nodes) {
    ArrayList paths = new ArrayList();

    NodeTreeNode ntn;

    for (int i = 0; i < nodes.length; i++) {
      ntn = (NodeTreeNode)nodeMap.get(nodes[i]);

      if (ntn != null) {
        TreePath tp = new TreePath(ntn.getPath());
        paths.add(tp);
        // Each found path is expanded so that the selection is visible; nodes missing from nodeMap
        // leave no selection.
        expandPath(tp);
      }
    }

    setSelectionPaths( (TreePath[])paths.toArray(new TreePath[paths.size()]));
  }

  public void showNode(Node node) {
    NodeTreeNode ntn = (NodeTreeNode)nodeMap.get(node);

    if (ntn != null) {
      TreePath p = new TreePath(ntn.getPath());
      expandPath(p);
      // The scroll is queued on the event thread so that it runs after the expansion has been
      // handled.
      SwingUtilities.invokeLater(new ScrollToPathRunnable(this, p));
    }
  }

  public void setSelectedNode(Node node) {
    NodeTreeNode ntn = (NodeTreeNode)nodeMap.get(node);

    if (ntn != null) {
      TreePath p = new TreePath(ntn.getPath());
      expandPath(p);
      setSelectionPath(p);
      // Selection happens at once and only the scroll is deferred, the same way as in showNode.
      SwingUtilities.invokeLater(new ScrollTreePathRunnable(this, p));
    }
  }

  public ProjectTree(ProjectView projectView, Project project) {
    this.projectView = projectView;

    nodeMap = new WeakValueHashMap();
    projectListener = new NodeTreeProjectListener(this);
    actionMap = new HashMap();
    this.project = project;
    // The root NodeTreeNode is built from the project before the model exists, and the model is
    // installed before any expansion or listener setup.
    rootNode = new NodeTreeNode(this, project);
    treeModel = new DefaultTreeModel(rootNode);
    setModel(treeModel);
    setRootVisible(true);
    // The large model setting makes the tree ask for row sizes instead of caching them for every
    // row.
    setLargeModel(true);
    setShowsRootHandles(false);
    setCellRenderer(new MessageTreeCellRenderer(null));
    setPreserveExpansion(true);
    // A non-null tooltip text registers the tree with Swing's tooltip manager, so the mouse-event
    // versions of getToolTipText and getToolTipLocation are consulted; getToolTipText() hides this
    // placeholder.
    setToolTipText(" ");
    expandPath(new TreePath(rootNode));
    addMouseListener(new NodeMouseAdapter(this));
    addKeyListener(new NodeKeyAdapter(this));
    // The listener is registered last, after the tree it updates is fully built.
    project.addProjectListener(projectListener);

    actionMap.put(Browser.DELEGATE_ContextMenu, ProjectView.ACTION_ContextMenu);
    actionMap.put(Browser.DELEGATE_Refresh, ProjectView.ACTION_ProjectRefresh);

  }

  public void releaseProject() {
    // The listener is removed first so that project events no longer reach this tree once its
    // fields are cleared.
    project.removeProjectListener(projectListener);
    // An empty model replaces the project model, so the tree shows nothing and keeps no reference
    // to the project's nodes.
    setModel(new DefaultTreeModel(new DefaultMutableTreeNode()));

    rootNode = null;
    treeModel = null;
    project = null;
    nodeMap.clear();
    nodeMap = null;

  }

  public Project getProject() {
    return project;
  }

}
