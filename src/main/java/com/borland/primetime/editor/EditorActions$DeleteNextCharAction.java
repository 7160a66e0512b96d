package com.borland.primetime.editor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Document;

public class EditorActions$DeleteNextCharAction
        extends EditorAction {
    /**
     * Constructs a DeleteNextCharAction.
     *
     * @param name the name of this command
     */
    public EditorActions$DeleteNextCharAction(String name) {
        super(name);
    }

    /**
     * Deletes the selection, or else the character after the caret.
     * Beeps if nothing could be deleted.
     *
     * @param event the <code>ActionEvent</code>
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        boolean beep = true;
        if ((ep != null) && ep.isEditable()) {
            try {
                Document doc = ep.getDocument();
                Caret caret = ep.getCaret();
                int dot = caret.getDot();
                int mark = caret.getMark();
                // A selection is deleted whole in preference to the next character.
                if (dot != mark) {
                    ep.replaceSelection(null);
                    beep = false;
                } else if (dot < doc.getLength()) {
                    ep.deleteNextChar();
                    beep = false;
                }
            } catch (Exception e) {
            }
        }
        // Also beeps when deletion threw, because beep is cleared only after a call returns.
        if (beep)
            Toolkit.getDefaultToolkit().beep();
    }
}
