package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class EditorActions$SmartIndentAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor == null)
    {
      return;
    }
    if ((!editor.isEditable()) || (!editor.isEnabled()))
    {
      return;
    }
    try
    {
      EditorDocument doc = (EditorDocument)editor.getDocument();
      Element root = doc.getDefaultRootElement();
      Caret caret = editor.getCaret();

      boolean hasSelection = caret.getDot() != caret.getMark();

      int pos = editor.getCaretPosition();
      int lineIndex = root.getElementIndex(pos);
      Element line = root.getElement(lineIndex);
      if (!EditorManager.isInsertMode())
      {
        // overwrite mode: only move to the start of the next line
        if (lineIndex < root.getElementCount() - 1)
        {
          Element nextLine = root.getElement(lineIndex + 1);
          editor.setCaretPosition(nextLine.getStartOffset());
        }
        return;
      }
      if (!EditorManager.isBooleanOptionValue("smartIndent"))
      {
        editor.replaceSelection("\n");
        return;
      }
      Segment segment = new Segment();
      int start = line.getStartOffset();
      int end = line.getEndOffset();
      doc.getText(start, end - start, segment);

      boolean inComment = false;
      int newCaretPos = -1;
      int indent = -1;
      Element otherLine;
      // At a line start, a leading blank keeps a plain newline. Otherwise the indent is taken from
      // the nearest non-blank line above.
      if (pos == start)
      {
        char first = segment.array[segment.offset];
        if ((first == ' ') || (first == '\t'))
        {
          if (hasSelection)
          {
            editor.replaceSelection("\n");
          }
          else
          {
            editor.insertChar("\n");
          }
          return;
        }
        lineIndex--;
        // use the indentation of the nearest non-blank line above
        for (int n = lineIndex; n >= 0; n--)
        {
          otherLine = root.getElement(n);

          start = otherLine.getStartOffset();
          end = otherLine.getEndOffset();
          doc.getText(start, end - start, segment);

          for (int i = segment.offset; i < segment.offset + segment.count; i++)
          {
            char c = segment.array[i];
            if ((c != ' ') && (c != '\t') && (c != '\n'))
            {
              indent = i - segment.offset;
              break;
            }
          }
          if (indent != -1)
            break;
        }
      }
      else
      {
        // The indent is the offset of the first non-blank before the caret, counted in characters,
        // so a tab counts as one. If that character is '*' or '/', the line may belong to a
        // comment.
        for (int i = segment.offset; i < segment.offset + pos - start; i++)
        {
          char c = segment.array[i];
          if ((c == '*') || (c == '/'))
          {
            inComment = true;

            indent = i - segment.offset;
            break;
          }if ((c != ' ') && (c != '\t'))
          {
            indent = i - segment.offset;
            break;
          }
        }

        if (EditorManager.isBooleanOptionValue("indentAfterBrace"))
        {
          // Scan back from the caret for the nearest brace. An open '{' adds one block indent,
          // while a '}' found first stops the scan with no change.
          for (int i = segment.offset + pos - start; i > segment.offset; i--)
          {
            char c = segment.array[i];
            if (c == '}')
            {
              break;
            }if (c == '{')
            {
              if (indent == -1)
              {
                indent = EditorManager.getBlockIndent();
              }
              else
              {
                indent += EditorManager.getBlockIndent();
              }
              break;
            }

          }

        }

        // With nothing but blanks before the caret, the caret's offset in the line becomes the
        // indent.
        if (indent == -1) {
          indent = pos - start;
        }
      }

      // Indentation is always spaces, one per counted character, so an indent of 3 gives a newline
      // followed by three spaces.
      String text = "\n";
      if (indent > 0)
      {
        char[] spaces = new char[indent];
        for (int i = 0; i < indent; i++)
        {
          spaces[i] = ' ';
        }
        text = "\n" + new String(spaces);
      }

      if (inComment)
      {
        int prev = 0;
        int openedComment = 0;
        int starPair = 0;
        // scan back on this line for an opening "/**" or a closing "*/"
        for (int i = segment.offset + pos - start - 1;
          i >= segment.offset; i--)
        {
          int ch = segment.array[i];
          if (ch == 47)
          {
            if (starPair != 0)
            {
              text = text + " * ";
              inComment = false;
              openedComment = 1;
              break;
            }if (prev == 42)
            {
              inComment = false;
              break;
            }

            prev = ch;
            starPair = 0;
          }
          else if (ch == 42)
          {
            if (prev == 42)
            {
              starPair = 1;
            }
            else
            {
              if (prev == 47)
              {
                inComment = false;
                break;
              }

              prev = ch;
              starPair = 0;
            }
          }
          else
          {
            prev = ch;
            starPair = 0;
          }
        }
        if (openedComment != 0)
        {
          // close the new comment unless a following line already does
          if (lineIndex + 1 == root.getElementCount())
          {
            newCaretPos = pos + text.length();
            text = text + text.substring(0, text.length() - 1) + "/";
            openedComment = 0;
          }
          lineIndex++;
          for (int n = lineIndex; n < root.getElementCount(); n++)
          {
            prev = 0;
            otherLine = root.getElement(n);

            start = otherLine.getStartOffset();
            end = otherLine.getEndOffset();
            doc.getText(start, end - start, segment);

            for (int i = segment.offset; i < segment.offset + segment.count; i++)
            {
              char c = segment.array[i];
              if (c == '/')
              {
                if (prev == 42)
                {
                  openedComment = 0;
                  break;
                }

                prev = c;
              }
              else if (c == '*')
              {
                if (prev == 47)
                {
                  newCaretPos = pos + text.length();
                  text = text + text.substring(0, text.length() - 1) + "/";
                  openedComment = 0;
                  break;
                }

                prev = c;
              }
              else
              {
                prev = c;
              }

            }

            if (openedComment == 0)
            {
              break;
            }
            if (n == root.getElementCount() - 1)
            {
              newCaretPos = pos + text.length();
              text = text + text.substring(0, text.length() - 1) + "/";
              break;
            }
          }

        }

        if (inComment)
        {
          // continue with "* " if the comment was opened by "/**" on a line above
          for (int n = lineIndex - 1; n >= 0; n--)
          {
            prev = 0;
            int lineStarPair = 0;

            otherLine = root.getElement(n);

            start = otherLine.getStartOffset();
            end = otherLine.getEndOffset();

            doc.getText(start, end - start, segment);

            for (int i = segment.offset + segment.count - 1; i >= segment.offset; i--)
            {
              int ch = segment.array[i];
              if (ch == 47)
              {
                if (lineStarPair != 0)
                {
                  // Only "* " is added here, because the text already carries the indent up to the
                  // '*' of the current line.
                  text = text + "* ";
                  inComment = false;
                  break;
                }if (prev == 42)
                {
                  inComment = false;
                  break;
                }

                prev = ch;
                lineStarPair = 0;
              }
              else if (ch == 42)
              {
                if (prev == 42)
                {
                  lineStarPair = 1;
                }
                else
                {
                  if (prev == 47)
                  {
                    inComment = false;
                    break;
                  }

                  prev = ch;
                  lineStarPair = 0;
                }
              }
              else
              {
                prev = ch;
                lineStarPair = 0;
              }
            }

            if (!inComment)
              break;
          }
        }
      }
      // A selection is replaced in one edit, and newCaretPos is not applied then. Otherwise the
      // insert and the caret move share one undo segment.
      if (hasSelection)
      {
        editor.replaceSelection(text);
      }
      else
      {
        editor.startUndoSegment(1);
        doc.insertString(pos, text, null);
        if (newCaretPos != -1)
        {
          editor.setCaretPosition(newCaretPos);
        }
        editor.endUndoSegment();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public EditorActions$SmartIndentAction(String name)
  {
    super(name);
  }
}
