package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Removes leading spaces, at most one block indent, from each line touched by the selection. Tabs
 * are never removed. Without a selection nothing happens.
 */
public class EditorActions$OutdentBlockAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane focusedEditor = getEditorTarget(paramActionEvent);

    if (focusedEditor != null && focusedEditor.getSelectionStart() !=
        focusedEditor.getSelectionEnd()) {

      if (!focusedEditor.isEditable() || !focusedEditor.isEnabled()) {
        return;
      }

      // True once an undo group is open; the group is closed after the try, so a failure can't
      // leave it open.
      boolean started = false;
      try {
        int blockIndent = EditorManager.getBlockIndent();
        Document document = focusedEditor.getDocument();
        Element map = document.getDefaultRootElement();
        Caret caret = focusedEditor.getCaret();

        int dot = caret.getDot();
        int mark = caret.getMark();
        int selectionStart = dot < mark ? dot : mark;
        int selectionEnd = dot > mark ? dot : mark;
        int startLine = map.getElementIndex(selectionStart);
        int endLine = map.getElementIndex(selectionEnd);

        Segment segment = new Segment();
        Element currentLine = map.getElement(endLine);
        int currentLineStart = currentLine.getStartOffset();
        int currentLineEnd = currentLine.getEndOffset();

        // The last line is skipped when the selection ends right at its start, since none of it is
        // selected.
        if (selectionEnd != currentLineStart) {
          document.getText(currentLineStart,
                           currentLineEnd - currentLineStart, segment);

          int whitespace = 0;

          // Unlike the other lines, all leading spaces are counted here; the removal below still
          // takes at most blockIndent.
          for (int i = segment.offset; i < segment.offset + segment.count; i++) {
            if (segment.array[i] == ' ') {
              whitespace++;
            } else {
              break;
            }
          }
          if (whitespace > 0) {
            started = true;

            focusedEditor.startUndoGroup();
            // If the selection ends inside the spaces about to go, it is first stretched past
            // them, keeping which end is the dot.
            if (selectionEnd < currentLineStart + whitespace) {
              if (dot > mark) {
                caret.moveDot(currentLineStart + whitespace);
              }
              else {
                caret.setDot(currentLineStart + whitespace);
                caret.moveDot(selectionStart);
              }
            }
            document.remove(currentLineStart, Math.min(whitespace, blockIndent));
          }
        }

        // Runs bottom up, so removing spaces never shifts the offsets of lines still to be
        // handled. With blockIndent 4, a line with 6 leading spaces loses 4 and one with 2 loses
        // 2.
        for (int i = endLine - 1; i >= startLine; i--) {
          currentLine = map.getElement(i);
          currentLineStart = currentLine.getStartOffset();
          currentLineEnd = currentLine.getEndOffset();

          document.getText(currentLineStart,
                           currentLineEnd - currentLineStart, segment);

          int whitespace = 0;
          for (int k = segment.offset;
               k < segment.offset + segment.count && k < segment.offset +
               blockIndent; k++) {
            if (segment.array[k] == ' ') {
              whitespace++;
            } else {
              break;
            }
          }
          if (whitespace > 0) {
            if (!started) {
              started = true;
              focusedEditor.startUndoGroup();
            }

            // When only blanks precede the selection on its first line, the selection's start is
            // pulled to the line start so the whole line stays selected.
            if (i == startLine) {
              boolean whiteSpaceOnly = true;
              for (int k = segment.offset;
                   k < segment.offset + selectionStart - currentLineStart; k++) {
                if (segment.array[k] != ' ' && segment.array[k] != '\t') {
                  whiteSpaceOnly = false;
                  break;
                }
              }
              if (whiteSpaceOnly) {
                if (dot < mark) {
                  caret.moveDot(currentLineStart);
                }
                else {
                  int cDot = caret.getDot();
                  caret.setDot(currentLineStart);
                  caret.moveDot(cDot);
                }
              }
            }

            document.remove(currentLineStart, whitespace);
          }
        }
      }
      catch (BadLocationException bl) {
        focusedEditor.getToolkit().beep();
      }

      if (started) {
        focusedEditor.endUndoGroup();
      }
    }
  }

  /**
   * Creates a new <code>outdent block</code> action.
   */
  public EditorActions$OutdentBlockAction(String paramString) {
    super(paramString);
  }
}
