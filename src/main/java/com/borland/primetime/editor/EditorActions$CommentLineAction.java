package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Toggles a leading "//" on the caret line, or on every line the selection touches.
 */
public class EditorActions$CommentLineAction
        extends EditorAction {
    /**
     * Constructs a CommentLineAction.
     *
     * @param name the name of this command
     */
    public EditorActions$CommentLineAction(String name) {
        super(name);
    }

    /**
     * Removes the first "//" if it is present, otherwise the "//" is added.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
// check if it's editable
            if (!ep.isEditable() || !ep.isEnabled())
                return;

            // Groups every insert and remove so that one undo reverts the whole toggle.
            ep.startUndoGroup();
            try {
                Document doc = ep.getDocument();
                Element root = doc.getDefaultRootElement();
                Caret caret = ep.getCaret();
                if (caret.getDot() != caret.getMark()) {
                    int beginLine = root.getElementIndex(ep.getSelectionStart());
                    int endLine = root.getElementIndex(ep.getSelectionEnd());
                    Element break_elem = root.getElement(endLine);
                    // A selection ending exactly at a line start holds no text of that line, so
                    // the line is left out. Math.max keeps at least the first line.
                    if (ep.getSelectionEnd() == break_elem.getStartOffset())
                        endLine = Math.max(beginLine, endLine - 1);

                    Segment segment = new Segment();
                    for (int i = beginLine; i <= endLine; i++) {
                        Element elem = root.getElement(i);
                        int p0 = elem.getStartOffset();
                        int length = elem.getEndOffset() - p0;

                        // Length counts the line's newline, so an empty line has length 1. Lines
                        // shorter than 2 cannot start with "//", and the check on offset + 1 stays
                        // in range.
                        if (length >= 2) {
                            doc.getText(p0, length, segment);
                            if (segment.array[segment.offset] == '/' &&
                                    segment.array[segment.offset + 1] == '/')
                                doc.remove(p0, 2);
                            else
                                doc.insertString(p0, "//", null);
                        } else
                            doc.insertString(p0, "//", null);
                    }
                } else {
                    // Offsets are read before the caret moves, so the edit applies to the original
                    // line.
                    Element elem = root.getElement(root.getElementIndex(caret.getDot()));
                    int p0 = elem.getStartOffset();
                    int length = elem.getEndOffset() - p0;

                    // The caret steps down first, so repeated use toggles consecutive lines.
                    EditorActions.ACTION_Down.actionPerformed(event);

                    if (length >= 2) {
                        Segment segment = new Segment();
                        doc.getText(p0, length, segment);

                        if (segment.array[segment.offset] == '/' &&
                                segment.array[segment.offset + 1] == '/')
                            doc.remove(p0, 2);
                        else
                            doc.insertString(p0, "//", null);
                    } else
                        doc.insertString(p0, "//", null);

                }
            } catch (BadLocationException exception) {
                exception.printStackTrace();
            }
            ep.endUndoGroup();
        }
    }
}
