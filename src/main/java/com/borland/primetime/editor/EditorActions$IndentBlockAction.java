package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class EditorActions$IndentBlockAction
        extends EditorAction {
    /**
     * Constructs a IndentBlockAction
     *
     * @param name the name of this command
     */
    public EditorActions$IndentBlockAction(String name) {
        super(name);
    }

    /**
     * Indents every selected line by a tab or by the block indent in spaces.
     */
    public void actionPerformed(ActionEvent event) {
        EditorPane ep = getEditorTarget(event);
        if (ep != null) {
            // Without a selection nothing is indented.
            if (ep.getSelectionStart() == ep.getSelectionEnd())
                return;
// check if it is editable
            if (!ep.isEditable() || !ep.isEnabled())
                return;

            // All inserts are grouped so that one undo removes the whole indent.
            ep.startUndoGroup();
            try {
                String tab = "";
                // Example: with useTabChar off and a block indent of 4, each line gets four
                // spaces.
                if (EditorManager.isBooleanOptionValue("useTabChar")) {
                    tab = "\t";
                } else {
                    int size = EditorManager.getBlockIndent();
                    char[] sp = new char[size];
                    for (int i = 0; i < sp.length; ++i)
                        sp[i] = ' ';
                    tab = new String(sp);
                }

                Document doc = ep.getDocument();
                Element root = doc.getDefaultRootElement();
                int sel0 = ep.getSelectionStart();
                int sel1 = ep.getSelectionEnd();
                int beginLine = root.getElementIndex(sel0);
                int endLine = root.getElementIndex(sel1);
                int breakPos = root.getElement(endLine).getStartOffset();

                // The last line is indented only if the selection reaches into it. A selection
                // ending at a line start leaves that line alone.
                if (sel1 != breakPos) {
                    doc.insertString(breakPos, tab, null);
                }
                // Every line from endLine - 1 back to beginLine always gets the indent.
                for (int i = endLine - 1; i >= beginLine; i--) {
                    Element elem = root.getElement(i);
                    doc.insertString(elem.getStartOffset(), tab, null);
                }
            } catch (BadLocationException exception) {
                ep.getToolkit().beep();
            }
            ep.endUndoGroup();
        }
    }
}
