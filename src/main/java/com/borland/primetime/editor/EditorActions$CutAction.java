package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$CutAction extends EditorAction {
    /**
     * Constructs a CutAction
     */
    public EditorActions$CutAction() {
        super("cut-to-clipboard");
    }

    /**
     * Cuts the currently selected text to the clipboard.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
// check if it is editable
            if (!ep.isEditable() || !ep.isEnabled())
                return;
            // Cutting removes text, so it is refused above for read-only or disabled panes.
            ep.cut();
        }
    }
}
