package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.jot.JotClass;
import com.borland.primetime.ui.SearchTree;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MethodBrowserTree
    extends SearchTree
{
  private static String emptyText = "";
  StubGenerator builder;

  public MethodBrowserTree()
  {
  }

  /**
   * Returns only the selected method nodes, in selection order. Class and root rows are skipped,
   * and an empty selection gives an empty list.
   */
  public ArrayList getSelectedNodes()
  {
    ArrayList a = new ArrayList();
    TreePath[] paths = getSelectionPaths();
    if (paths != null) {
      for (int i = 0; i < paths.length; i++) {
        // Get the node (and if it is an implementable item, add it to the
        // list of selected items):
        Object node = paths[i].getLastPathComponent();
        if (node instanceof MethodNode)
          a.add(node);
      }
    }
    return a;
  }

  // Reinstall the cell renderer whenever the look and feel changes
  public void updateUI() {
    super.updateUI();
    setCellRenderer(new MethodCellRenderer());
  }

// Build the abstract and inherited method trees from the specified class
  public void setClass(JotClass jc)
  {
    // Each call builds a fresh root and model and replaces the builder, so later abstract-method
    // queries follow the newly chosen class.
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(ErrorMessages.getString(7));
    builder = new StubGenerator(root, jc);
    setModel(new DefaultTreeModel(root));
    setRootVisible(true);
    setLargeModel(true);
    setCellRenderer(new MethodCellRenderer());
  }
}
