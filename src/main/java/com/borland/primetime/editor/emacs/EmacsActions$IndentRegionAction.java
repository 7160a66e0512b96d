package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Inserts one indent unit at the start of every line touched by the region between the mark and
 * the caret.
 */
public class EmacsActions$IndentRegionAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        if (!editorPane.isEditable() || !editorPane.isEnabled()) return;

        // The indent unit is a single tab when useTabChar is set; otherwise it is getBlockIndent()
        // spaces, so a block indent of 4 gives four spaces.
        String blockIndentText = "";
        if (EditorManager.isBooleanOptionValue("useTabChar")) {
          blockIndentText = "\t";
        }
        else {
          char[] indentText = new char[EditorManager.getBlockIndent()];
          for (int i = 0; i < indentText.length; i++) {
            indentText[i] = ' ';
          }
          blockIndentText = new String(indentText);
        }
        Document document = editorPane.getDocument();
        Element root = document.getDefaultRootElement();

        int caretPosition = editorPane.getCaretPosition();
        int mark = getStateInfo(editorPane).getEmacsMark();
        // An empty region indents nothing.
        if (caretPosition == mark) return;

        int start = caretPosition < mark ? caretPosition : mark;
        int end = caretPosition > mark ? caretPosition : mark;
        int line = root.getElementIndex(start);
        int endLine = root.getElementIndex(end);

        editorPane.startUndoGroup();
        // The last line is indented only if the region reaches past its first column. A region
        // ending at column 0 leaves that line untouched.
        int endLineOffset = root.getElement(endLine).getStartOffset();
        if (end != endLineOffset) {
          document.insertString(endLineOffset, blockIndentText, null);
        }
        // Working bottom-up, each insertion shifts only text below the lines that are still to be
        // indented.
        for (int i = endLine - 1; i >= line; i--) {
          document.insertString(root.getElement(i).getStartOffset(), blockIndentText, null);
        }
        editorPane.endUndoGroup();

      }

      catch (BadLocationException err) {
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$IndentRegionAction(String actionName) {
    super(actionName);
  }
}
