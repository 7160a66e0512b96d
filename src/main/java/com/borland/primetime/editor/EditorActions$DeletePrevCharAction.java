package com.borland.primetime.editor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.text.Caret;

public class EditorActions$DeletePrevCharAction
        extends EditorAction {
    /**
     * Constructs a DeletePrevCharAction.
     *
     * @param name the name of this command
     */
    public EditorActions$DeletePrevCharAction(String name) {
        super(name);
    }

    /**
     * Deletes the selection, or else the character before the caret.
     * Beeps if nothing could be deleted.
     *
     * @param event the <code>ActionEvent</code>
     */

    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        boolean beep = true;
        if ((ep != null) && ep.isEditable()) {
            try {
                ep.getDocument();
                Caret caret = ep.getCaret();
                int dot = caret.getDot();
                int mark = caret.getMark();
                // A selection is deleted whole in preference to the previous character.
                if (dot != mark) {
                    ep.replaceSelection(null);
                    beep = false;
                } else if (dot > 0) {
                    ep.deletePrevChar();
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
