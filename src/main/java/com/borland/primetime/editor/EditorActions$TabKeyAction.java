package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.Element;

public class EditorActions$TabKeyAction
  extends EditorAction
{
  /**
   * Handles Tab. A multi-line selection indents the block. Otherwise smartTabs aligns with the
   * line above, useTabChar inserts a tab, and the default pads with spaces to the next
   * block-indent stop.
   */
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      try
      {
        Caret caret = editor.getCaret();

        if (caret.getDot() != caret.getMark())
        {
          EditorActions$IndentBlockAction indentAction = null;
          Document doc = editor.getDocument();
          Element root = doc.getDefaultRootElement();
          int dotLine = root.getElementIndex(caret.getDot());
          int markLine = root.getElementIndex(caret.getMark());

          // a selection over several lines indents the whole block
          if (dotLine != markLine)
          {
            indentAction = new EditorActions$IndentBlockAction("indent-block");

            indentAction.actionPerformed(event);
            return;
          }
        }

        // The early return taken when a match is found in the smartTabs search closes this group
        // itself.
        editor.startUndoGroup();

        if (EditorManager.isBooleanOptionValue("smartTabs"))
        {
          int pos = editor.getCaretPosition();
          editor.getCaret().getMark();

          Document doc = editor.getDocument();
          Element line = TextUtilities.getLineElement(editor, pos);

          int start = line.getStartOffset();
          int tabSize = EditorManager.getTabSize();
          int column = TextUtilities.getTabbedTextPosition(editor, line, tabSize, pos - start);

          int lineNumber = editor.getLineNumber(pos) - 1;

          // align with the next word of the nearest non-blank line above
          while (lineNumber > 0)
          {
            String text = editor.getTextLine(lineNumber);
            if (TextUtilities.isBlankLine(text.toCharArray()))
            {
              lineNumber--;
            }
            else
            {
              char[] chars = text.toCharArray();
              int col = 0;
              int afterGap = 0;
              // col is the visual column, where a tab jumps to the next tab stop, so with tab size
              // 4 a tab at column 1 moves to 4. At or past the caret column, the first whitespace
              // and then the next non-blank character give the target, padded with col - column
              // spaces.
              for (int i = 0; i < chars.length; i++)
              {
                if (col >= column) {
                  if (afterGap != 0)
                  {
                    if (!Character.isWhitespace(chars[i]))
                    {
                      int count = col - column;
                      char[] spaces = new char[count];
                      for (int j = 0; j < count; j++)
                        spaces[j] = ' ';
                      doc.insertString(pos, new String(spaces), null);
                      editor.endUndoGroup();
                      return;
                    }
                  }
                  else
                  {
                    if (Character.isWhitespace(chars[i]))
                      afterGap = 1;
                  }
                }
                if (chars[i] == '\t')
                  col += tabSize - col % tabSize;
                else {
                  col++;
                }
              }
              // Only the first non-blank line above decides. With no word beyond the caret column,
              // padding falls back to the next tab stop.
              break;
            }
          }
          // The fallback pads with spaces to the next tab stop, so tab size 4 at column 6 gives 2
          // spaces.
          char[] spaces = new char[tabSize - column % tabSize];
          for (int i = 0; i < spaces.length; i++) {
            spaces[i] = ' ';
          }
          String str = new String(spaces);
          doc.insertString(pos, str, null);
        }
        else if (EditorManager.isBooleanOptionValue("useTabChar"))
        {
          editor.replaceSelection("\t");
        }
        else
        {
          int selStart = editor.getSelectionStart();
          int blockIndent = EditorManager.getBlockIndent();

          Element line = TextUtilities.getLineElement(editor, selStart);
          // Columns are measured with the block indent as the tab size. A block indent of 4 gives
          // 3 spaces at column 5 and a full 4 at column 8.
          int count = blockIndent - TextUtilities.getTabbedTextPosition(editor, line, blockIndent, selStart - line.getStartOffset()) % blockIndent;

          char[] spaces = new char[count];
          for (int i = 0; i < count; i++) {
            spaces[i] = ' ';
          }

          editor.replaceSelection(new String(spaces));
        }

        editor.endUndoGroup();
      }
      catch (BadLocationException e)
      {
        System.err.println("BadLocationException: p0: " + editor.getCaretPosition() + ", length: " + editor.getText().length());
      }
    }
  }

  public EditorActions$TabKeyAction(String name)
  {
    super(name);
  }
}
