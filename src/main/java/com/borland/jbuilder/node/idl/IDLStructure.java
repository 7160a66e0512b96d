/*
 * Maintains the IDL structure view. updateStructure parses the file node's buffer into a separate
 * tree of IDLTreeNode elements through StructureTreeBuilder. TreeRefreshTask then merges that tree
 * into the model's root and sorts it on the Swing event thread. The sort order comes from
 * sortFlags, a bit set read from IDLStructurePropertyGroup at construction and again after the
 * property dialog; NodeComparator reads it through getSortFlags. Icons and caret jumps are chosen
 * from the IDLStructureElement stored as each node's user object.
 */
package com.borland.jbuilder.node.idl;

import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.jbuilder.node.IDLFiles;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.properties.PropertyManager;

import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class IDLStructure extends TextStructure implements IDLStructureConstants {

  /**
   * Bit 1 asks for alphabetical order and bit 4 for grouping by kind, so with both options on the
   * value is 1 + 4 = 5.
   */
  private int sortFlags = computeSortFlags();

  private CotFiles cotFiles = null;

  private static final int sortAlphaFlag = 1;
  private static final int separateKindFlag = 1 << 2;

  /**
   * Turns the checked lookup failure into an error, so callers need no try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void updateStructure(Document doc) {
    // Built apart from the model, so parsing never touches the tree the view is showing.
    IDLTreeNode rawRoot = new IDLTreeNode(this, null);

    byte[] content = null;

    // If reading the buffer or parsing throws IOException, no refresh is scheduled and the view
    // keeps its previous tree.
    try {
      // For any other node kind the content stays null and cotFiles keeps whatever it held before.
      if (fileNode instanceof IDLFileNode) {
        content = ((IDLFileNode)fileNode).getBuffer().getContent();
        cotFiles = new IDLFiles((IDLFileNode)fileNode);
      }
      IDLStructureBuilder builder = new IDLStructureBuilder(cotFiles, content);

      builder.parse(new StructureTreeBuilder(this, rawRoot));

      Runnable refresher = new TreeRefreshTask(this, rawRoot);

      // The merge changes the live tree model, so it runs at once when already on the event thread
      // and is otherwise queued there.
      if (SwingUtilities.isEventDispatchThread())
        refresher.run();
      else
        SwingUtilities.invokeLater(refresher);
    }
    catch (IOException e) {
    }
  }

  public Icon getStructureIcon(Object nodeObject) {
    if (!(nodeObject instanceof IDLTreeNode))
      return null;

    Object userObject = ((IDLTreeNode)nodeObject).getUserObject();

    if (!(userObject instanceof IDLStructureElement))
      return null;

    IDLStructureElement element = (IDLStructureElement)userObject;

    // The element type code picks the icon. Codes 15 to 17 share the member icon, 18 and 19 share
    // the include icon, and 2 or any unlisted code gets no icon.
    switch (element.type) {
    case 0:
      return IDLStructureIcons.errorsIcon;
    case 1:
      return IDLStructureIcons.errorIcon;
    case 3:
      return IDLStructureIcons.moduleIcon;
    case 4:
      return IDLStructureIcons.interfaceIcon;
    case 5:
      return IDLStructureIcons.valueIcon;
    case 6:
      return IDLStructureIcons.aliasIcon;
    case 7:
      return IDLStructureIcons.constIcon;
    case 8:
      return IDLStructureIcons.structIcon;
    case 9:
      return IDLStructureIcons.exceptionIcon;
    case 10:
      return IDLStructureIcons.enumIcon;
    case 11:
      return IDLStructureIcons.unionIcon;
    case 12:
      return IDLStructureIcons.attributeIcon;
    case 13:
      return IDLStructureIcons.operationIcon;
    case 14:
      return IDLStructureIcons.initializerIcon;
    case 15:
    case 16:
    case 17:
      return IDLStructureIcons.memberIcon;
    case 18:
    case 19:
      return IDLStructureIcons.includeIcon;
    case 20:
      return IDLStructureIcons.parentInterfaceIcon;
    case 21:
      return IDLStructureIcons.parentValueIcon;
    case 22:
      return IDLStructureIcons.parentStructureIcon;
    case 23:
      return IDLStructureIcons.supportValueIcon;
    default:
      return null;
    }
  }

  public void nodeActivated(DefaultMutableTreeNode node) {
    IDLStructureElement element = (IDLStructureElement)node.getUserObject();

    // Elements whose line is zero or less are skipped, so activating them leaves the caret where
    // it is.
    if ((fileNode != null) && (element.line > 0)) {
      setCaretPosition(element.line, element.column, true);
    }
  }

  public void nodeSelected(DefaultMutableTreeNode node) {
    IDLStructureElement element = (IDLStructureElement)node.getUserObject();

    // Same as nodeActivated, except that false is passed as the last argument.
    if ((fileNode != null) && (element.line > 0)) {
      setCaretPosition(element.line, element.column, false);
    }
  }

  public JPopupMenu getPopup() {
    JPopupMenu popup = new JPopupMenu();
    JMenuItem item = new JMenuItem(ResourceLookup.getString(6));

    // The single item opens the property dialog through editProperties.
    item.addActionListener(new SortActionListener(this));
    popup.add(item);
    return popup;
  }

  /**
   * Static entry point for SortActionListener, which cannot call the private applyPropertyChanges.
   */
  static void editProperties(IDLStructure dis) {
    dis.applyPropertyChanges();
  }

  /**
   * Filled on first use by applyPropertyChanges, so the class lookup runs only once.
   */
  static Class propertyGroupClass;

  public void setTree(JTree objectTree) {
    super.setTree(objectTree);

    TreeNode root = (TreeNode)treeModel.getRoot();
    int childCount = root.getChildCount();

    // Expands each top-level group except the includes group, which stays collapsed.
    for (int childIndex = 0; childIndex < childCount; childIndex++) {
      TreeNode firstChild = root.getChildAt(childIndex);

      if (firstChild.toString() != IDLStructureBuilder.NAME_INCLUDES) { // compare references
        objectTree.expandPath(new TreePath(new Object[] { root,
                              firstChild } ));
      }
    }
  }

  private void applyPropertyChanges() {
    PropertyManager.showPropertyDialog(Browser.getActiveBrowser(), ResourceLookup.getString(
        1), (propertyGroupClass == null ? (propertyGroupClass =
                      classForName("com.borland.jbuilder.node.idl.IDLStructurePropertyGroup")) : propertyGroupClass), null);
    // Flags are read again after the dialog call. Any changed option then takes effect by
    // re-sorting the whole tree from the root and telling the model its structure changed.
    sortFlags = computeSortFlags();
    IDLTreeNode root = (IDLTreeNode)treeModel.getRoot();

    root.sortChildren();
    treeModel.nodeStructureChanged(root);
  }

  private int computeSortFlags() {
    return (IDLStructurePropertyGroup.isSortedAlphabetically() ? sortAlphaFlag :
            0) + (IDLStructurePropertyGroup.isSeparatedByKind() ? separateKindFlag : 0);
  }

  /**
   * Accessors used by TreeRefreshTask and NodeComparator to reach this structure's model and
   * flags.
   */
  static DefaultTreeModel getTreeModel(IDLStructure me) {
    return me.treeModel;
  }

  static int getSortFlags(IDLStructure me) {
    return me.sortFlags;
  }

  /**
   * The root must be an IDLTreeNode, because TreeRefreshTask and applyPropertyChanges cast it to
   * one.
   */
  public IDLStructure() {
    super();
    treeModel.setRoot(new IDLTreeNode(this, null));
  }
}
