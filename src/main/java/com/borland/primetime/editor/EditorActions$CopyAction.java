package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class EditorActions$CopyAction extends EditorAction {
    /**
     * Constructs a CopyAction.
     */
    public EditorActions$CopyAction() {
        super("copy-to-clipboard");
    }

    /**
     * Copies the currently selected text to the clipboard.
     */
    public void actionPerformed(ActionEvent event) {
        // Copying does not change the document, so there is no editable or enabled check here.
        JTextComponent tc = getEditorTarget(event);
        if (tc != null) {
            tc.copy();
        }
    }
}
