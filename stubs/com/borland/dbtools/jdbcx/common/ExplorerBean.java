/*
 * Stand-in for the maker's com.borland.dbtools.jdbcx.common.ExplorerBean (not available): a tree of
 * the registered JDBC URLs, each opened on expansion to show its tables, each table its columns,
 * all read through java.sql.DatabaseMetaData.
 */
package com.borland.dbtools.jdbcx.common;

import com.borland.dbtools.jdbcx.dbregistry.DatabaseRegistry;
import com.borland.dbtools.jdbcx.metadata.ColumnInfo;
import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dbtools.jdbcx.metadata.OpenDatabaseFilter;
import com.borland.dbtools.jdbcx.metadata.TableInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;

public class ExplorerBean extends JPanel implements TreeWillExpandListener {

  private static final String PENDING = "...";

  protected DefaultMutableTreeNode root = new DefaultMutableTreeNode("Database URLs");
  protected DefaultTreeModel treeModel = new DefaultTreeModel(root);
  protected JTree tree = new JTree(treeModel);
  protected OpenDatabaseFilter openDatabaseFilter;

  public ExplorerBean() {
    super(new BorderLayout());
    DatabaseInfo[] infos = DatabaseRegistry.getDatabases();
    for (int i = 0; i < infos.length; i++) {
      addDatabaseNode(infos[i]);
    }
    tree.setRootVisible(true);
    tree.setShowsRootHandles(true);
    tree.addTreeWillExpandListener(this);
    tree.expandRow(0);
    add(new JScrollPane(tree), BorderLayout.CENTER);
  }

  protected DefaultMutableTreeNode addDatabaseNode(DatabaseInfo info) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(info);
    node.add(new DefaultMutableTreeNode(PENDING));
    treeModel.insertNodeInto(node, root, root.getChildCount());
    return node;
  }

  public void setRootText(String text) {
    root.setUserObject(text);
    treeModel.nodeChanged(root);
  }

  public JTree getTree() {
    return tree;
  }

  public DatabaseInfo[] getDatabases() {
    DatabaseInfo[] result = new DatabaseInfo[root.getChildCount()];
    for (int i = 0; i < result.length; i++) {
      result[i] = (DatabaseInfo) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject();
    }
    return result;
  }

  /** The objects of the selected nodes (DatabaseInfo, TableInfo, ColumnInfo); null when none. */
  public Object[] getSelectedObjects() {
    TreePath[] paths = tree.getSelectionPaths();
    if (paths == null || paths.length == 0) {
      return null;
    }
    Object[] result = new Object[paths.length];
    for (int i = 0; i < paths.length; i++) {
      result[i] = ((DefaultMutableTreeNode) paths[i].getLastPathComponent()).getUserObject();
    }
    return result;
  }

  protected DefaultMutableTreeNode findChild(DefaultMutableTreeNode parent, Object userObject) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      DefaultMutableTreeNode child = (DefaultMutableTreeNode) parent.getChildAt(i);
      if (child.getUserObject() == userObject) {
        return child;
      }
    }
    return null;
  }

  /** The node of a database, table or column; tables and columns of open databases are loaded. */
  protected DefaultMutableTreeNode findNode(Object object) {
    if (object instanceof DatabaseInfo) {
      return findChild(root, object);
    }
    if (object instanceof TableInfo) {
      DefaultMutableTreeNode dbNode = findNode(((TableInfo) object).getDatabaseInfo());
      if (dbNode == null || !((TableInfo) object).getDatabaseInfo().isOpen()) {
        return null;
      }
      fill(dbNode);
      return findChild(dbNode, object);
    }
    if (object instanceof ColumnInfo) {
      DefaultMutableTreeNode tableNode = findNode(((ColumnInfo) object).getTableInfo());
      if (tableNode == null) {
        return null;
      }
      fill(tableNode);
      return findChild(tableNode, object);
    }
    return null;
  }

  public void markNodesSelected(Object[] objects) {
    Vector paths = new Vector();
    for (int i = 0; objects != null && i < objects.length; i++) {
      DefaultMutableTreeNode node = findNode(objects[i]);
      if (node != null) {
        paths.addElement(new TreePath(node.getPath()));
      }
    }
    if (paths.size() > 0) {
      TreePath[] array = new TreePath[paths.size()];
      paths.copyInto(array);
      tree.setSelectionPaths(array);
      tree.scrollPathToVisible(array[0]);
    }
  }

  public void selectDatabaseInfo(DatabaseInfo info) {
    markNodesSelected(new Object[] {info});
  }

  public void selectNthUrl(int n) {
    if (n >= 0 && n < root.getChildCount()) {
      tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(n)).getPath()));
    }
  }

  /** Puts the tables under an open database node, or the columns under a table node. */
  protected void fill(DefaultMutableTreeNode node) {
    boolean pending = node.getChildCount() == 1 &&
        PENDING.equals(((DefaultMutableTreeNode) node.getChildAt(0)).getUserObject());
    if (!pending) {
      return;
    }
    Object object = node.getUserObject();
    node.removeAllChildren();
    if (object instanceof DatabaseInfo) {
      TableInfo[] tables = ((DatabaseInfo) object).getTables();
      for (int i = 0; i < tables.length; i++) {
        DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(tables[i]);
        tableNode.add(new DefaultMutableTreeNode(PENDING));
        node.add(tableNode);
      }
    }
    else if (object instanceof TableInfo) {
      ColumnInfo[] columns = ((TableInfo) object).getFields();
      for (int i = 0; i < columns.length; i++) {
        node.add(new DefaultMutableTreeNode(columns[i], false));
      }
    }
    treeModel.nodeStructureChanged(node);
  }

  /** Puts the "not loaded" mark back under a database node whose connection was closed. */
  protected void unload(DatabaseInfo info) {
    DefaultMutableTreeNode node = findChild(root, info);
    if (node != null) {
      tree.collapsePath(new TreePath(node.getPath()));
      node.removeAllChildren();
      node.add(new DefaultMutableTreeNode(PENDING));
      treeModel.nodeStructureChanged(node);
    }
  }

  /**
   * Opens a database entry when the filter allows it: first with the entry's own user, then with
   * a user and password asked for.
   */
  protected boolean openDatabase(DatabaseInfo info) {
    if (info.isOpen()) {
      return true;
    }
    if (openDatabaseFilter != null && !openDatabaseFilter.okToOpen(info)) {
      return false;
    }
    Frame frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
    if (info.openDatabase(frame, null, null, null, null)) {
      return true;
    }
    JTextField user = new JTextField(info.getUserName());
    JPasswordField password = new JPasswordField();
    JPanel panel = new JPanel(new GridLayout(0, 1));
    panel.add(new JLabel(info.getURL()));
    panel.add(new JLabel("User name"));
    panel.add(user);
    panel.add(new JLabel("Password"));
    panel.add(password);
    while (JOptionPane.showConfirmDialog(this, panel, "Login", JOptionPane.OK_CANCEL_OPTION,
                                         JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      if (info.openDatabase(frame, user.getText(), new String(password.getPassword()), null, null)) {
        return true;
      }
      JOptionPane.showMessageDialog(this, "Cannot connect to " + info.getURL(), "Login",
                                    JOptionPane.ERROR_MESSAGE);
    }
    return false;
  }

  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();
    Object object = node.getUserObject();
    if (object instanceof DatabaseInfo && !openDatabase((DatabaseInfo) object)) {
      throw new ExpandVetoException(e);
    }
    fill(node);
  }

  public void treeWillCollapse(TreeExpansionEvent e) {
  }
}
