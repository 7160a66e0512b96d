package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$GotoLineDialogAction
        extends EditorAction {
    /**
     * Constructs a GotoLineDialogAction.
     */
    public EditorActions$GotoLineDialogAction() {
        super("goto-line-dialog");
    }

    /**
     * Shows the dialog for going to a line.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
            // A new dialog, bound to the target pane, is built on every invocation.
            GotoLineDialog ld = new GotoLineDialog(ep);
            ld.setVisible(true);
        }
    }
}
