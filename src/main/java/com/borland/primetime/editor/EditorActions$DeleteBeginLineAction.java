package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Utilities;

public class EditorActions$DeleteBeginLineAction
        extends EditorAction {
    /**
     * Constructs a DeleteBeginLineAction.
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteBeginLineAction(String name) {
        super(name);
    }

    /**
     * Deletes everything from the caret position back to the beginning of the line.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null)
            try {
                AbstractDocument doc = (EditorDocument) ep.getDocument();
                Caret caret = ep.getCaret();
                int mark = ep.getCaretPosition();
                // Row start comes from the visual layout, so on a wrapped line only the current
                // row's part is removed.
                int beg = Utilities.getRowStart(ep, mark);
                // When the caret is already at the row start, nothing is removed and no undo
                // segment is opened.
                if (beg != mark) {
                    // The removal and the caret move form one undo segment.
                    ep.startUndoSegment(2);
                    doc.remove(beg, mark - beg);
                    caret.setDot(beg);
                    ep.endUndoSegment();
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
    }
}
