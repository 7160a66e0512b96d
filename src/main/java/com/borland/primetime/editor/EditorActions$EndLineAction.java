package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class EditorActions$EndLineAction
        extends EditorAction {
    /**
     * Constructs a EndLineAction.
     *
     * @param name            the name of this command
     * @param extendSelection if true, extends the current selection
     */
    public EditorActions$EndLineAction(String name, boolean extendSelection) {
        super(name);
        this.extendSelection = extendSelection;
    }

    /**
     * Moves the caret to the end of the current line.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null)
            try {
                int dot = ep.getCaretPosition();
                Document doc = ep.getDocument();
                Element root = doc.getDefaultRootElement();
                Element curpar = root.getElement(root.getElementIndex(dot));
                int beg = curpar.getStartOffset();
                int end = curpar.getEndOffset();
                int len = end - beg;
                // Guards against a zero-length element before end - 1 is used.
                if (len <= 0) return;
                // The element end lies past the line's newline, so end - 1 is the last position on
                // the line.
                int pos = end - 1;
                // With smartEnd, the first press stops after the last non-blank character and a
                // second press goes to the real line end. Example: "  foo  \n" at 0 gives textEnd
                // 5, then 7.
                if (EditorManager.isBooleanOptionValue("smartEnd")) {
                    Segment curlin = new Segment();
                    doc.getText(beg, len, curlin);
                    // Scans backwards past spaces, tabs and the newline. An all-blank line keeps
                    // pos at end - 1.
                    for (int i = curlin.offset + len - 1; i >= curlin.offset; --i) {
                        char ch = curlin.array[i];
                        if (ch != ' ' && ch != '\t' && ch != '\n') {
                            // Converts the segment index back to a document offset.
                            int textEnd = beg + i - curlin.offset + 1;
                            // If we're already at this place, go to the end of the line
                            if (dot != textEnd)
                                pos = textEnd;
                            break;
                        }
                    }
                }
                if (extendSelection) {
                    ep.moveCaretPosition(pos);
                } else {
                    ep.setCaretPosition(pos);
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
    }

    private boolean extendSelection;
}
