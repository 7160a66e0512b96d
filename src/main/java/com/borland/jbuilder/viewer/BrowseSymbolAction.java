package com.borland.jbuilder.viewer;

import com.borland.jbuilder.insight.java.JavaInsightActions;
import com.borland.jbuilder.node.ClassFileNode;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.NodeViewMap;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

/**
 * Action for Insight Browse Symbol.
 */
class BrowseSymbolAction extends UpdateAction {
    /**
     * Constructor.
     */
    BrowseSymbolAction(String name, char mnemonicKey, String shortDesc) {
        super(name, mnemonicKey, shortDesc);
    }

    /**
     * Invokes action for insight.
     */
    public void actionPerformed(ActionEvent e) {
        // Delegates to the insight symbol action with the same event.
        JavaInsightActions.ACTION_InsightInvokeSymbol.actionPerformed(e);
    }

    /**
     * Updates when the viewer that this action is for changes.
     *
     * @param context A TextView Context.
     */
    public void update(Object context) {
        // Any other context leaves the enabled state as it is.
        if (context instanceof TextView) {
            TextView view = (TextView) context;
            FileNode fileNode = NodeViewMap.getNode(view.getEditor());
            // Enabled only for Java source and class file nodes. A null node disables the action.
            setEnabled((fileNode instanceof JavaFileNode) ||
                    (fileNode instanceof ClassFileNode));
        }
    }
}
