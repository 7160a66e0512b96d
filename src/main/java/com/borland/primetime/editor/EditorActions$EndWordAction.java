package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;

public class EditorActions$EndWordAction
        extends EditorAction {
    /**
     * Constructs a EndWordAction
     *
     * @param name            the name of this command
     * @param extendSelection if true, extends the current selection
     */
    public EditorActions$EndWordAction(String name, boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
    }

    /**
     * Moves the caret to the end of the current word
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null)
            try {
                // The word end is measured from the current caret.
                int caret = TextUtilities.getWordEnd(ep, ep.getCaretPosition());
                // With extendSelection the mark stays, so the selection grows to the word end.
                if (extendSelection)
                    ep.moveCaretPosition(caret);
                else
                    ep.setCaretPosition(caret);
            } catch (BadLocationException exception) {
                // Beeps instead of moving when the offset is invalid.
                ep.getToolkit().beep();
            }
    }

    private boolean extendSelection;
}
