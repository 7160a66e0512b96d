package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;

/**
 * This is the action to be performed if a key is typed. The typed character
 * is inserted into the document, or overwrites the current one in overwrite mode.
 *
 */
public class EditorActions$DefaultKeyTypedAction extends EditorAction {
    /**
     * Constructs a DefaultKeyTypedAction
     */
    public EditorActions$DefaultKeyTypedAction() {
        super("default-typed");
    }

    /**
     * The operation to perform when this action is triggered. This performs
     * the default action of inserting the action command into the document.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null && event != null) {

// check if it's editable
            if (!ep.isEditable() || !ep.isEnabled())
                return;

            try {
                String content = event.getActionCommand();
                int mod = event.getModifiers();
                // Keys typed with Alt, Ctrl or Meta are treated as shortcuts and never inserted.
                if ((content != null) && (content.length() > 0) &&
                        ((mod & ActionEvent.ALT_MASK) == 0) &&
                        ((mod & ActionEvent.CTRL_MASK) == 0) &&
                        ((mod & ActionEvent.META_MASK) == 0)) {
                    char c = content.charAt(0);
                    // Only the first character is tested. Control characters below space and DEL
                    // are dropped, but an accepted command is inserted whole.
                    if ((c >= 0x20) && (c != 0x7F)) {
                        Caret caret = ep.getCaret();
                        // A selection is always replaced. In overwrite mode a newline is never
                        // overwritten, so typing at a line end inserts and the lines are not
                        // joined.
                        if (caret.getDot() != caret.getMark())
                            ep.replaceSelection(content);
                        else if (EditorManager.isInsertMode())
                            ep.insertChar(content);
                        else if (ep.getText(ep.getCaretPosition(), 1).charAt(0) != '\n')
                            ep.overwriteChar(content);
                        else
                            ep.insertChar(content);
                    }
                }
            } catch (BadLocationException e) {
                // Only logs the caret position and text length. The keystroke is not inserted.
                System.err.println("BadLocationException: " +
                        "p0: " + ep.getCaretPosition() +
                        ", length: " + ep.getText().length());
            }
        }
    }
}
