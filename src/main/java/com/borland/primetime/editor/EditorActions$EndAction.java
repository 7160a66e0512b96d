package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Moves the caret to the end of the document
 *
 */
public class EditorActions$EndAction
        extends EditorAction {
    /**
     * Constructs a EndAction
     *
     * @param name            the name of this command
     * @param extendSelection if true, extends the current selection
     */
    EditorActions$EndAction(String name, boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
    }

    /**
     * Moves the caret to the end of the document
     */
    public void actionPerformed(ActionEvent event) {
        JTextComponent tc = getEditorTarget(event);
        if (tc != null) {
            Document doc = tc.getDocument();
            // The document length is the offset after the last character, which is the last caret
            // position.
            int dot = doc.getLength();
            if (extendSelection) {
                // moveCaretPosition keeps the mark, so the selection grows. setCaretPosition moves
                // both and collapses it.
                tc.moveCaretPosition(dot);
            } else {
                tc.setCaretPosition(dot);
            }
        }
    }

    private boolean extendSelection;
}
