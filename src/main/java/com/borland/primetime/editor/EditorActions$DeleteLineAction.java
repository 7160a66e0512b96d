package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Element;

public class EditorActions$DeleteLineAction
        extends EditorAction {
    /**
     * Constructs a DeleteLineAction
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteLineAction(String name) {
        super(name);
    }

    /**
     * Deletes the line the caret is currently on
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null)
            try {
                AbstractDocument doc = (EditorDocument) ep.getDocument();
                Caret caret = ep.getCaret();
                Element curLine = TextUtilities.getLineElement(ep, ep.getCaretPosition());
                int beg = curLine.getStartOffset();
                // The last line's element ends one past the document length. Clamping keeps remove
                // in range. Example: length 20, last line 15..21 removes 15..20.
                int end = Math.min(curLine.getEndOffset(), doc.getLength());
                // An empty last line gives beg == end, so nothing is removed.
                if (beg != end) {
                    ep.startUndoSegment(2);
                    doc.remove(beg, end - beg);
                    // The caret lands at the start of what is now the next line.
                    caret.setDot(beg);
                    ep.endUndoSegment();
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
    }
}
