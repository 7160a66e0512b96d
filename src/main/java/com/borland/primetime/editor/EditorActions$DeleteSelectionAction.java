package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$DeleteSelectionAction
        extends EditorAction {
    /**
     * Constructs a DeleteSelectionAction.
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteSelectionAction(String name) {
        super(name);
    }

    /**
     * Deletes the current selected text. If there is nothing selected, then
     * the action is ignored.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
            // Replacing with null removes the selected text. With no selection the document is
            // unchanged.
            ep.replaceSelection(null);
        }
    }
}
