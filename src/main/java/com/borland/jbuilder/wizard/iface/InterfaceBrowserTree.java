/*
 * Shows the project's packages as a searchable tree with a hidden root, lets the user pick
 * interfaces, and converts between a selection and a dot-joined path string. Tree nodes are
 * InterfaceTreeNode objects whose targets are either JotClass entries or IDE nodes.
 * getSelectedNodes reduces the multi-selection to its JotClass targets. getSelectedPath and
 * setSelectedPath turn the lead selection into a dotted display path and walk such a path back
 * down the model.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.ui.SearchTree;

import java.awt.Component;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class InterfaceBrowserTree extends SearchTree {
  /**
   * Fallback used by browseClass when no title is given; with no tokens, setSelectedPath expands
   * and selects just the hidden root.
   */
  private static String defaultPath = "";

  public static String browseClass(JBProject project, Component parent, String jtag, String title) {
    InterfaceBrowserTree tree = new InterfaceBrowserTree(project);
    // A non-empty title is treated as a dotted path to preselect, walked one segment per tree
    // level.
    if ((title != null) && (title.length() > 0)) {
      tree.setSelectedPath(title);
    }
    else {
      tree.setSelectedPath(defaultPath);
    }

    return null;
  }

  public ArrayList getSelectedNodes() {
    TreePath tpaths[] = getSelectionPaths();
    ArrayList nodes = new ArrayList();

    if (tpaths != null) {
      for (int i = 0; i < tpaths.length; i++) {
        InterfaceTreeNode node = (InterfaceTreeNode)tpaths[i].getLastPathComponent();
        Object target = InterfaceTreeNode.getTarget(node);
        // Non-class targets are skipped, so the list holds only JotClass objects and is empty
        // rather than null when nothing is selected.
        if (target instanceof JotClass)
          nodes.add(target);
      }
    }
    return nodes;

  }

  public String getSelectedPath() {
    TreePath tpath = getSelectionPath();
    String path = "";

    if (tpath != null) {
      // Starts at 1 to skip the hidden root; each later component adds one dot-separated segment.
      for (int i = 1; i < tpath.getPathCount(); i++) {
        InterfaceTreeNode node = (InterfaceTreeNode)tpath.getPathComponent(i);
        Object target = InterfaceTreeNode.getTarget(node);
        String str;

        if (path != "") {
          path += '.';
        }
        if (target instanceof JotClass) {
          str = ((JotClass)(target)).getName();
          // Class names are cut to the part after the last dot, so "java.util.List" contributes
          // "List", matching how the segment is written.
          int dotAt = str.lastIndexOf('.');
          if (dotAt != -1)
            str = str.substring(dotAt + 1);
        }
        else {
          str = ((Node)target).getDisplayName();
        }
        path += str;
      }
    }
    return path;
  }

  public void setSelectedPath(String path) {
    StringTokenizer tok = new StringTokenizer(path, ".");
    getModel();
    Object node = treeModel.getRoot();
    TreePath tpath = new TreePath(node);

    while (tok.hasMoreTokens()) {
      String str = tok.nextToken();
      // Each token is compared with the children's toString labels, and only the first matching
      // child is taken.
      int childCount = treeModel.getChildCount(node);
      int i;
      Object child;
      Object matchChild = null;

      for (i = 0; i < childCount; i++) {
        child = treeModel.getChild(node, i);
        if (str.equals(child.toString())) {
          matchChild = child;
          break;
        }
      }
      if (matchChild != null) {
        node = matchChild;
        tpath = tpath.pathByAddingChild(node);
      }
      else {
        // An unmatched token ends the walk, so the deepest node matched so far is selected instead
        // of the call failing.
        break;
      }
    }
    expandPath(tpath);
    setSelectionPath(tpath);
  }

  /**
   * Called by the L&F package when we change to a different look and feel
   */
  public void updateUI() {
    super.updateUI();
    // Reinstalls the renderer after super.updateUI() so the tree keeps this renderer across a
    // look-and-feel switch.
    setCellRenderer(new PanelWizardAction(null));

  }

  public InterfaceBrowserTree(Project project) {
    super();
    InterfaceTreeNode rootNode = new InterfaceTreeNode(this, new PackageNode(project, null, ""));

    setModel(new DefaultTreeModel(rootNode));
    // The root is expanded before it is hidden, so its children show as top-level rows with
    // handles.
    expandPath(new TreePath(rootNode));
    setRootVisible(false);
    setLargeModel(true);
    setShowsRootHandles(true);
    setCellRenderer(new PanelWizardAction(null));
  }
}
