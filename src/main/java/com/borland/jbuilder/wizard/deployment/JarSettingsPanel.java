package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.ui.CheckTree;
import com.borland.primetime.ui.CheckTreeNode;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The project's nodes as a check box list; the checked ones are scanned and deployed. It also
 * collects the project's manifest files (*.mf) for the manifest choice.
 */
class JarSettingsPanel extends JPanel {

  /** Display names of the project's manifest files, parallel to manifestNodes. */
  ArrayList manifestNames = new ArrayList();
  ArrayList manifestNodes = new ArrayList();

  private DeploymentController controller;
  private CheckTree tree = new CheckTree();
  private DefaultMutableTreeNode root = new DefaultMutableTreeNode();

  JarSettingsPanel() {
    setLayout(new BorderLayout(0, 4));
    add(new JLabel(Messages.getString(26)), BorderLayout.NORTH);
    add(new JScrollPane(tree), BorderLayout.CENTER);
    tree.setRootVisible(false);
    tree.setShowsRootHandles(false);
    tree.setModel(new DefaultTreeModel(root));
  }

  void setController(DeploymentController controller) {
    this.controller = controller;
    root.removeAllChildren();
    manifestNames.clear();
    manifestNodes.clear();
    JBProject project = controller.getProject();
    ArrayList disabled = controller.getDisabledNodes();
    Node[] nodes = project.getDisplayChildren();
    for (int i = 0; i < nodes.length; i++) {
      boolean checked = !disabled.contains(nodes[i]) && !disabled.contains(nodes[i].toString());
      root.add(new NodeEntry(nodes[i], checked));
    }
    collectManifests(project);
    ((DefaultTreeModel)tree.getModel()).reload();
  }

  private void collectManifests(Node node) {
    Node[] children = node.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof FileNode && children[i].getDisplayName().toLowerCase().endsWith(".mf")) {
        manifestNames.add(children[i].getDisplayName());
        manifestNodes.add(children[i]);
      }
      collectManifests(children[i]);
    }
  }

  /**
   * Ends any edit of the list.
   */
  void validateSettings() {
    tree.stopEditing();
  }

  /**
   * The checked nodes; the unchecked ones are told to the controller as disabled.
   */
  ArrayList getSelectedNodes() {
    ArrayList selected = new ArrayList();
    for (int i = 0; i < root.getChildCount(); i++) {
      NodeEntry entry = (NodeEntry)root.getChildAt(i);
      if (entry.isChecked())
        selected.add(entry.getUserObject());
      else if (controller != null)
        controller.addDisabledNode((Node)entry.getUserObject());
    }
    return selected;
  }

  static class NodeEntry extends CheckTreeNode {
    NodeEntry(Node node, boolean checked) {
      super(node, checked);
    }

    public boolean isLeaf() {
      return true;
    }

    public String toString() {
      return ((Node)getUserObject()).getDisplayName();
    }
  }
}
