package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$DeleteBeginWordAction
        extends EditorAction {
    /**
     * Constructs a DeleteBeginWordAction
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteBeginWordAction(String name) {
        super(name);
    }

    /**
     * Deletes the caret backwards to the beginning of the word
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
// check if it's editable
            if (!ep.isEditable() || !ep.isEnabled())
                return;
            try {
                int caret = ep.getCaretPosition();
                // Taking the larger bound stops at the row start, so the previous line is never
                // joined. Example: caret 12, row start 10, word start 4 removes 10..12.
                int prev = Math.max(TextUtilities.getWordStart(ep, caret), Utilities.getRowStart(ep, caret));
                // Nothing to remove when the caret already sits at that bound.
                if (prev < caret) {
                    Caret ca = ep.getCaret();
                    AbstractDocument doc = (EditorDocument) ep.getDocument();
                    ep.startUndoSegment(2);
                    doc.remove(prev, caret - prev);
                    ca.setDot(prev);
                    ep.endUndoSegment();
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
        }
    }
}
