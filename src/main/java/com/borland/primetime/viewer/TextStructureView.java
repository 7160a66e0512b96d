/*
 * Structure pane that shows a TextStructure in a scrollable StructureTree. setTextStructure hands
 * the pane's single tree to the structure, and the constructor does this once the layout is built.
 * Action requests are routed to the delegated actions that TextView provides.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.ui.SearchTree;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TextStructureView extends JPanel implements DelegateHandler {
    SearchTree tree;
    JScrollPane scrollPane;
    BorderLayout layout = new BorderLayout();

    public Action getAction(DelegateAction delegateAction) {
        return TextView.getDelegatedAction(delegateAction);
    }

    /**
     * The constructor calls this before setTextStructure. Any exception is printed and
     * construction goes on, so the panel is built even without its layout.
     */
    private void initLayout() throws Exception {
        this.setLayout(layout);
        this.add(scrollPane, BorderLayout.CENTER);
        tree.setPreserveExpansion(true);
        scrollPane.getViewport().add(tree, null);
    }

    /**
     * A null structure is ignored and the tree keeps what it showed. The same tree object is
     * reused for every structure.
     */
    public void setTextStructure(TextStructure tree_structure) {
        if (tree_structure != null) {
            tree_structure.setTree(tree);
        }
    }

    public TextStructureView(TextStructure tree_structure) {
        scrollPane = new JScrollPane();
        tree = new StructureTree(null);
        try {
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTextStructure(tree_structure);
    }
}
