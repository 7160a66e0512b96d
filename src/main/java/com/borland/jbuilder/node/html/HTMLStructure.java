package com.borland.jbuilder.node.html;

import com.borland.primetime.node.TextStructure;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Parses a HTML document and offers the structure of the document in a Tree.
 */
public class HTMLStructure extends TextStructure {

    /**
     * Static bridge giving classes in this package access to treeModel.
     */
    static DefaultTreeModel getTreeModel(HTMLStructure x) {
        return x.treeModel;
    }

    /**
     * Parses the file's buffer into a new structure tree and applies it
     * on the event dispatch thread.
     */
    public void updateStructure(Document source) {

        Runnable formAndInvokeUpdate;

        HTMLStructure$HTMLStructureNode root =
            new HTMLStructure$HTMLStructureNode(null,
                    new HTMLStructure$HTMLStructureNodeUserObject(null, 0, 0, Messages.getString(8)));
        try {
            HTMLStructure$HTMLStructureNode root2 =
                    new HTMLStructure$HTMLStructureNode(null,
                            new HTMLStructure$HTMLStructureNodeUserObject(null, 0, 0, "HTML"));
            // The parser is shared, so its callback is set only for this pass. HTMLTreeCallBack
            // builds nodes into root.
            HTMLParser parser = HTMLParser.getParser();
            parser.setCallBack(new HTMLTreeCallBack(this, root));
            parser.parse(fileNode.getBuffer().getContent());
            parser.setCallBack(null);
        } catch (HTMLParseException p) {
            // Unbalanced tags found, so add them as part of the structure
            HTMLStructure$HTMLStructureNode errorFolder =
                    new HTMLStructure$HTMLStructureNode(null,
                            new HTMLStructure$HTMLStructureNodeUserObject(null, 0, 0, Messages.getString(0)));
            errorFolder.setType(HTMLStructure$HTMLStructureNode.ERRORFLDR);
            HTMLStructure$HTMLStructureNodeUserObject uobj =
                    new HTMLStructure$HTMLStructureNodeUserObject(null, p.line, p.col, p.getMessage());
            HTMLStructure$HTMLStructureNode issue = new HTMLStructure$HTMLStructureNode(null, uobj);
            issue.setType(HTMLStructure$HTMLStructureNode.ERROR);
            errorFolder.add(issue);
            root.insert(errorFolder, 0);
        }
        catch (Exception x) {
            // Other failures are only printed, and the partial tree is still applied.
            x.printStackTrace();
        }

        // The merge always runs on the event dispatch thread, directly if already on it, otherwise
        // queued.
        formAndInvokeUpdate = new TreeMergeTask(this, root);
        if (SwingUtilities.isEventDispatchThread()) {
            formAndInvokeUpdate.run();
        } else {
            SwingUtilities.invokeLater(formAndInvokeUpdate);
        }
    }

    /**
     * This method works out the icon to display for a HTML
     * structure node.
     */
    public Icon getStructureIcon(Object nodeToCheck) {
        // Non-structure nodes get no icon, and TEXT, COMMENT and OTHER fall to the default, which
        // is also none.
        if (! (nodeToCheck instanceof HTMLStructure$HTMLStructureNode)) {
            return null;
        }
        HTMLStructure$HTMLStructureNode node = (HTMLStructure$HTMLStructureNode) nodeToCheck;
        Icon icon = null;

        switch (node.getType()) {
        case HTMLStructure$HTMLStructureNode.ATTRIBUTE:
            icon = HTMLStructureIcon.attributeIcon;
            break;
        case HTMLStructure$HTMLStructureNode.ELEMENT:
            icon = HTMLStructureIcon.elementIcon;
            break;
        case HTMLStructure$HTMLStructureNode.ERROR:
            icon = HTMLStructureIcon.errorIcon;
            break;
        case HTMLStructure$HTMLStructureNode.ERRORFLDR:
            icon = HTMLStructureIcon.errorFolderIcon;
            break;
        default:
            icon = null;
            break;
        }
        return(icon);
    }

    public void nodeActivated(DefaultMutableTreeNode node) {
        if (!(node instanceof HTMLStructure$HTMLStructureNode)) {
            return;
        }

        HTMLStructure$HTMLStructureNodeUserObject usrObject =
                (HTMLStructure$HTMLStructureNodeUserObject) (node.getUserObject());

        // Nodes with a negative lineNo are skipped. The stored column gets 1 added before the
        // caret moves.
        if (usrObject.lineNo >= 0) {
            setCaretPosition(usrObject.lineNo, usrObject.column + 1, true);
        }
    }

    public void nodeSelected(DefaultMutableTreeNode node) {
        if (!(node instanceof HTMLStructure$HTMLStructureNode)) {
            return;
        }

        HTMLStructure$HTMLStructureNodeUserObject usrObject =
                (HTMLStructure$HTMLStructureNodeUserObject) (node.getUserObject());

        if (usrObject.lineNo >= 0) {
            setCaretPosition(usrObject.lineNo, usrObject.column + 1, false);
        }
    }

    public JPopupMenu getPopup() {
        return null;
    }

    /**
     * Hands the tree to the base class and expands the top level nodes.
     */
    public void setTree(JTree theTree) {
        // After the base class takes the tree, each direct child of the root is expanded so the
        // first level shows.
        super.setTree(theTree);
        TreeNode root = (TreeNode) ( (DefaultTreeModel) treeModel).getRoot();
        int num = root.getChildCount();
        for (int i = 0; i < num; i++) {
            TreeNode child = root.getChildAt(i);
            theTree.expandPath(new TreePath(new Object[] {root, child}));
        }
    }

    public HTMLStructure() {
        super();
        HTMLStructure$HTMLStructureNodeUserObject uobj = new HTMLStructure$HTMLStructureNodeUserObject(null, 0, 0, "");
        HTMLStructure$HTMLStructureNode nroot = new HTMLStructure$HTMLStructureNode(null, uobj);

        // A root with an empty label ensures treeModel has a root before the first update.
        treeModel.setRoot(nroot);
    }
}
