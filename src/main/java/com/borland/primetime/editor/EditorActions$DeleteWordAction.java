package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

public class EditorActions$DeleteWordAction
        extends EditorAction {
    /**
     * Constructs a DeleteWordAction
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteWordAction(String name) {
        super(name);
    }

    /**
     * Deletes the caret forwards to the end of word
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null)
            try {
                int caret = ep.getCaretPosition();
                // The range to remove runs from the caret to the position returned by getNextWord.
                int next = TextUtilities.getNextWord(ep, caret);
                // Nothing is removed unless that position lies past the caret, for example at the
                // document end.
                if (next > caret) {
                    Caret ca = ep.getCaret();
                    AbstractDocument doc = (EditorDocument) ep.getDocument();
                    ep.startUndoSegment(2);
                    doc.remove(caret, next - caret);
                    // The caret keeps its offset.
                    ca.setDot(caret);
                    ep.endUndoSegment();
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
    }
}
