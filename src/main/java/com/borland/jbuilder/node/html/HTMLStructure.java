/*
 * Builds the structure-pane tree for an HTML file and maps tree clicks back to the editor.
 * updateStructure runs the shared HTMLParser over the file buffer, with an HTMLTreeCallBack
 * attached to a fresh root. If HTMLParseException escapes, it adds an error folder to that same
 * root. In every case it then hands the root to a TreeMergeTask on the Swing event thread. Icons
 * come from each node's type, and activating or selecting a node moves the caret to the line and
 * column stored in its user object.
 */
package com.borland.jbuilder.node.html;

import com.borland.primetime.node.TextStructure;
import com.borland.primetime.ui.MergeTreeNode;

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
     * Package-level accessor so other classes in this package can reach this structure's tree
     * model.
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

        // The callback adds nodes under this root as parsing proceeds. Nodes added before a
        // failure are kept, and the error folder is inserted into the same root.
        HTMLStructureNode root =
            new HTMLStructureNode(null,
                    new HTMLStructureNodeUserObject(null, 0, 0, Messages.getString(8)));
        try {
            HTMLStructureNode root2 =
                    new HTMLStructureNode(null,
                            new HTMLStructureNodeUserObject(null, 0, 0, "HTML"));
            // The parser is one shared instance, so the callback is attached right before parse
            // and detached after it.
            HTMLParser parser = HTMLParser.getParser();
            parser.setCallBack(new HTMLTreeCallBack(this, root));
            parser.parse(fileNode.getBuffer().getContent());
            parser.setCallBack(null);
        } catch (HTMLParseException p) {
            // Unbalanced tags found, so add them as part of the structure
            HTMLStructureNode errorFolder =
                    new HTMLStructureNode(null,
                            new HTMLStructureNodeUserObject(null, 0, 0, Messages.getString(0)));
            // ERRORFLDR makes getStructureIcon show the error-folder icon for this node.
            errorFolder.setType(HTMLStructureNode.ERRORFLDR);
            // Line and column come from the exception; exceptions built with the message-only
            // constructor give 0, 0.
            HTMLStructureNodeUserObject uobj =
                    new HTMLStructureNodeUserObject(null, p.line, p.col, p.getMessage());
            HTMLStructureNode issue = new HTMLStructureNode(null, uobj);
            issue.setType(HTMLStructureNode.ERROR);
            errorFolder.add(issue);
            // Index 0 puts the error folder above the parsed tags.
            root.insert(errorFolder, 0);
        }
        catch (Exception x) {
            // Any other failure is only printed; whatever the callback built so far is still
            // merged below.
            x.printStackTrace();
        }

        formAndInvokeUpdate = new TreeMergeTask(this, root);
        // Tree changes must run on the event dispatch thread: run now if already there, otherwise
        // queue it.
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
        if (! (nodeToCheck instanceof HTMLStructureNode)) {
            return null;
        }
        HTMLStructureNode node = (HTMLStructureNode) nodeToCheck;
        Icon icon = null;

        // Only four types have icons; TEXT, COMMENT, OTHER and any unknown value fall to the
        // default and get null.
        switch (node.getType()) {
        case HTMLStructureNode.ATTRIBUTE:
            icon = HTMLStructureIcon.attributeIcon;
            break;
        case HTMLStructureNode.ELEMENT:
            icon = HTMLStructureIcon.elementIcon;
            break;
        case HTMLStructureNode.ERROR:
            icon = HTMLStructureIcon.errorIcon;
            break;
        case HTMLStructureNode.ERRORFLDR:
            icon = HTMLStructureIcon.errorFolderIcon;
            break;
        default:
            icon = null;
            break;
        }
        return(icon);
    }

    public void nodeActivated(DefaultMutableTreeNode node) {
        if (!(node instanceof HTMLStructureNode)) {
            return;
        }

        HTMLStructureNodeUserObject usrObject =
                (HTMLStructureNodeUserObject) (node.getUserObject());

        // A negative line number means no caret move. The column is shifted by one before the
        // call. Passing true here, against false in nodeSelected, is the only difference between
        // activating and selecting a node.
        if (usrObject.lineNo >= 0) {
            setCaretPosition(usrObject.lineNo, usrObject.column + 1, true);
        }
    }

    public void nodeSelected(DefaultMutableTreeNode node) {
        if (!(node instanceof HTMLStructureNode)) {
            return;
        }

        HTMLStructureNodeUserObject usrObject =
                (HTMLStructureNodeUserObject) (node.getUserObject());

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
        super.setTree(theTree);
        // After the base class takes the tree, every direct child of the root is expanded, so the
        // first level below the root shows open.
        TreeNode root = (TreeNode) ( (DefaultTreeModel) treeModel).getRoot();
        int num = root.getChildCount();
        for (int i = 0; i < num; i++) {
            TreeNode child = root.getChildAt(i);
            theTree.expandPath(new TreePath(new Object[] {root, child}));
        }
    }

    /**
     * A placeholder root with an empty label gives the model a root before the first
     * updateStructure.
     */
    public HTMLStructure() {
        super();
        HTMLStructureNodeUserObject uobj = new HTMLStructureNodeUserObject(null, 0, 0, "");
        HTMLStructureNode nroot = new HTMLStructureNode(null, uobj);

        treeModel.setRoot(nroot);
    }

    /**
     * Tree node tagged with an int kind. The values 0–3, 5 and 6 match the parser's element,
     * attribute, text, comment, error-folder and other token codes. The constructor ignores the
     * structure argument and always starts as ELEMENT (0).
     */
    public static class HTMLStructureNode extends MergeTreeNode {
        public static final int ELEMENT = 0;
        public static final int ATTRIBUTE = 1;
        public static final int TEXT = 2;
        public static final int COMMENT = 3;
        public static final int ERROR = 4;
        public static final int ERRORFLDR = 5;
        public static final int OTHER = 6;
        private int type = 0;

        public HTMLStructureNode(HTMLStructure structure, Object object) {
            super(object);

            type = 0;
        }

        public int getType() {
            return type;
        }

        public void setType(int i) {
            type = i;
        }

        // Tags keep their document order.
        public void sortChildren() {}

        /**
         * The empty override also stops reordering at deeper levels, not only among direct
         * children.
         */
        public void sortDescendants() {}
    }

    /**
     * The text of a structure node and the line and column it stands at in the document.
     */
    public static class HTMLStructureNodeUserObject {
        /**
         * Zero or more selects a caret target; a negative value makes nodeActivated and
         * nodeSelected do nothing.
         */
        public int lineNo;
        public int column;
        private String text;

        public HTMLStructureNodeUserObject(HTMLStructure structure, int lineNo, int column, String text) {
            this.lineNo = lineNo;
            this.column = column;
            this.text = text;
        }

        /**
         * The tree shows this text as the node label.
         */
        public String toString() {
            return text;
        }
    }
}
