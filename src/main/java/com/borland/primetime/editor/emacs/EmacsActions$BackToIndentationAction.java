package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Moves the caret to the first character on its line that is neither a space nor a tab.
 */
public class EmacsActions$BackToIndentationAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      try {
        int caretPosition = editorPane.getCaretPosition();
        Document document = editorPane.getDocument();
        Element root = document.getDefaultRootElement();
        Element line = root.getElement(root.getElementIndex(caretPosition));
        int indentPosition = line.getStartOffset();
        int lineLength = line.getEndOffset() - indentPosition;
        // An empty line element has nothing to scan, so the caret stays where it is.
        if (lineLength <= 0) return;

        Segment seg = new Segment();
        document.getText(line.getStartOffset(), lineLength, seg);
        for (int i = seg.offset; i < seg.offset + seg.count; i++) {
          char ch = seg.array[i];
          if (ch != ' ' && ch != '\t') {
            // Converts the segment index back to a document offset: line start plus (i -
            // seg.offset).
            indentPosition = line.getStartOffset() + i - seg.offset;
            break;
          }
        }

        editorPane.setCaretPosition(indentPosition);
      }
      catch (BadLocationException err) {
        // An invalid offset only beeps; the caret is left unchanged.
        editorPane.getToolkit().beep();
      }
    }
  }

  public EmacsActions$BackToIndentationAction(String actionName) {
    super(actionName);
  }
}
