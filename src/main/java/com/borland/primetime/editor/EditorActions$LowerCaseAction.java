package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class EditorActions$LowerCaseAction
        extends EditorAction {
    /**
     * Constructs a LowerCaseAction.
     *
     * @param name the name of this command
     */
    public EditorActions$LowerCaseAction(String name) {
        super(name);
    }

    /**
     * Makes the current selection lower case.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
            int start = ep.getSelectionStart();
            int end = ep.getSelectionEnd();
            // An empty selection changes nothing.
            if (start < end) {
                try {
                    Document doc = ep.getDocument();
                    // The text is read before removal so it can be reinserted in lower case.
                    String text = doc.getText(start, end - start);
                    // Remove and insert form one undo group, so one undo restores the original
                    // case.
                    ep.startUndoGroup();
                    doc.remove(start, end - start);
                    doc.insertString(start, text.toLowerCase(), null);
                    // Reselects the same range so the changed text stays highlighted.
                    ep.select(start, end);
                    ep.endUndoGroup();
                } catch (BadLocationException exception) {
                }
            }
        }
    }
}
