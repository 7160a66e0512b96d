package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$DeleteEndLineAction
        extends EditorAction {
    /**
     * Constructs a DeleteEndLineAction.
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteEndLineAction(String name) {
        super(name);
    }

    /**
     * Deletes everything from the caret position to the end of the line.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null)
            try {
                AbstractDocument doc = (EditorDocument) ep.getDocument();
                Caret caret = ep.getCaret();
                int mark = ep.getCaretPosition();
                // Row end comes from the visual layout, so a wrapped line loses only the rest of
                // the current row.
                int end = Utilities.getRowEnd(ep, mark);
                // Nothing is removed when the caret is already at the row end.
                if (end != mark) {
                    ep.startUndoSegment(2);
                    doc.remove(mark, end - mark);
                    // The caret stays at its old offset, which is now the row end.
                    caret.setDot(mark);
                    ep.endUndoSegment();
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
    }
}
