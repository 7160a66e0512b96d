package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

/**
 * Jumps from the brace at the caret to its partner: opening braces are matched forward, closing
 * ones backward. Braces inside strings or comments count like any other.
 */
public class EditorActions$MatchBraceAction extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
    EditorPane textArea = getEditorTarget(paramActionEvent);
    
    if (textArea != null) {
      try {
        int caret = textArea.getCaretPosition();
        // The character just after the caret decides everything, and any other character returns
        // at once. At the very end of the document this read fails, and the exception is only
        // printed.
        char c = textArea.getText(caret, 1).charAt(0);
        char cOther;
        boolean forward = true;
        
        switch (c) {
          case '(':
            cOther = ')';
            forward = true;
            break;
          case ')':
            cOther = '(';
            forward = false;
            break;
          case '[':
            cOther = ']';
            forward = true;
            break;
          case ']':
            cOther = '[';
            forward = false;
            break;
          case '{':
            cOther = '}';
            forward = true;
            break;
          case '}':
            cOther = '{';
            forward = false;
            break;
          default:
            return;
        }

        Document document = textArea.getDocument();
        Element map = document.getDefaultRootElement();
        int index = map.getElementIndex(caret);
        Element elem = map.getElement(index);
        
        Segment segment = new Segment();

        // Depth of nested braces of the same kind passed so far; only a partner found at depth
        // zero is the match. Other brace kinds are ignored.
        int count = 0;
        if (forward) {
          // search in forward direction
          document.getText(caret + 1, elem.getEndOffset() - (caret + 1),
              segment);

          // The segment holds the rest of the brace's own line, from the character after it to the
          // line end.
          for (int i = segment.offset; i < segment.offset + segment.count; i++) {
            if (segment.array[i] == c) {
              count++;
            } else if (segment.array[i] == cOther) {
              if (count == 0) {
                // Converts the array index back to a document offset: a partner 4 characters after
                // the brace sits at caret + 5.
                textArea.gotoOffset(caret + i - segment.offset + 1, false,
                    2);
                return;
              } else {
                count--;
              }
            }
          }

          // search all lines
          int last = map.getElementCount();
          // count carries over from line to line, so nesting may span any number of lines. If no
          // partner turns up, the caret is left where it is.
          for (int i = index + 1; i < last; i++) {
            Element next = map.getElement(i);
            int start = next.getStartOffset();
            document.getText(start, next.getEndOffset() - start, segment);
            for (int j = segment.offset;
                 j < segment.offset + segment.count;
                 j++) {
              if (segment.array[j] == c)
                count++;
              else if (segment.array[j] == cOther) {
                if (count == 0) {
                  textArea.gotoOffset(start + j - segment.offset, false,
                      2);
                  return;
                }
                else {
                  count--;
                }
              }
            }
          }
        } else {
          // search in backward direction
          int start = elem.getStartOffset();

          document.getText(start, caret - start, segment);

          // Scanned right to left, starting just before the brace, so the nearest partner is found
          // first.
          for (int i = segment.offset + segment.count - 1;
               i >= segment.offset;
               i--) {
            if (segment.array[i] == c) {
              count++;
            } else if (segment.array[i] == cOther) {
              if (count == 0) {
                textArea.gotoOffset(start + i - segment.offset, false,
                    2);
                return;
              } else {
                count--;
              }
            }
          }

          // search all lines
          for (int i = index - 1; i >= 0; i--) {
            Element next = map.getElement(i);
            start = next.getStartOffset();
            document.getText(start, next.getEndOffset() - start, segment);
            for (int j = segment.offset + segment.count - 1;
                 j >= segment.offset;
                 j--) {
              if (segment.array[j] == c)
                count++;
              else if (segment.array[j] == cOther) {
                if (count == 0) {
                  textArea.gotoOffset(start + j - segment.offset, false,
                      2);
                  return;
                }
                else {
                  count--;
                }
              }
            }
          }
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Creates a new brace-matching action.
   */
  public EditorActions$MatchBraceAction(String paramString) {
    super(paramString);
  }
}
