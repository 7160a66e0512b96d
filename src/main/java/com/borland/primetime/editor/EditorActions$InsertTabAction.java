package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$InsertTabAction
        extends EditorAction {
    /**
     * Constructs a InsertTabAction.
     *
     * @param name the name of this command
     */
    public EditorActions$InsertTabAction(String name) {
        super(name);
    }

    /**
     * Inserts a tab into the document.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
            // Always a literal tab, whatever the useTabChar option says. A selection is replaced
            // by it.
            ep.replaceSelection("\t");
        }
    }
}
