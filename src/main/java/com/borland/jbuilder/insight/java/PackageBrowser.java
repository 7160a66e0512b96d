/*
 * Replaces the Java identifier around the caret with a name picked from a package tree popup.
 * invoke scans the caret's line left and right over identifier characters to find the word's
 * bounds, then shows the popup, which is built on the first call and reused afterwards. If the
 * editor is editable and a path was chosen, the word is removed and the last path component's text
 * is inserted in its place, with a trailing ".class" dropped and '$' turned into '.'. A read-only
 * editor gets a beep instead, and any exception is printed before null is returned.
 */
package com.borland.jbuilder.insight.java;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.EditorPane;

import javax.swing.text.Document;
import javax.swing.tree.TreePath;

public class PackageBrowser implements JavaInsightConstants {
    private static String timingsKey = "PackageBrowser:Timings";
    private static String traceName = "PackageBrowser";

    private PackagePopup popup;
    private int wordStart;
    private EditorPane editor;
    private JavaInsight insight;
    private JBProject project;

    /**
     * main action entry-point
     */
    public Object invoke(EditorPane newEditor) {
        editor = newEditor;

        try {
            Object returnValue = null;

            // Fetch word at caret
            int caret = editor.getCaretPosition();
            int nLine = editor.getLineNumber(caret);
            int lineStart = editor.calcCaretPosition(nLine, 1);
            int cString = caret - lineStart;
            int sString = cString;
            int eString = cString;
            char buffer[] = editor.getTextLine(nLine).toCharArray();

            // The two scans widen from the caret column over identifier characters; for the line
            // "x = Strin" with the caret at column 7, sString falls to 4 (stopping at the space)
            // and eString rises to 9 (the line's end), giving the word "Strin".
            for (; sString > 0 && Character.isJavaIdentifierPart(buffer[sString - 1]); sString--) {
            }

            for (; eString < buffer.length && Character.isJavaIdentifierPart(buffer[eString]); eString++) {
            }

            // Column bounds become document offsets by adding the line's start offset.
            wordStart = sString + lineStart;
            int wordEnd = eString + lineStart;
            // The popup is created lazily with row 0 selected; later calls reuse the same dialog
            // and whatever tree state it was left in.
            if( popup == null ) {
                popup = new PackagePopup( editor, Messages.get(13), project );
                popup.setTreeSelectionRow(0);

            }
            popup.setVisible(true);
            if (!editor.isEditable()) {
                editor.getToolkit().beep();
            } else {
                TreePath selection = popup.getResult();
                if( selection != null && selection.getPathCount() > 0 ) {
                    Document doc = editor.getDocument();
                    // Remove and insert are grouped so one undo restores the original word.
                    editor.startUndoGroup();
                    doc.remove(wordStart, wordEnd - wordStart);
                    String chosen =  selection.getPathComponent(selection.getPathCount()-1).toString();
                    // For example, "Outer$Inner.class" loses its six-character suffix and becomes
                    // "Outer.Inner".
                    if( chosen.endsWith(".class")) {
                        chosen = chosen.substring( 0, chosen.length()-6);
                    }
                    chosen = chosen.replace('$','.');
                    doc.insertString(wordStart, chosen, null);
                    editor.endUndoGroup();
                }
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        return null;
    }

    /**
     * The project is handed to the popup when it is first built.
     */
    PackageBrowser(JavaInsight insightParent, JBProject projectNow) {
        insight = insightParent;
        project = projectNow;
    }
}
