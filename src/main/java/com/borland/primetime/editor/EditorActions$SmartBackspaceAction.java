package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class EditorActions$SmartBackspaceAction
  extends EditorAction
{
  /**
   * Inside leading whitespace this backs up to an indent stop instead of removing one character.
   * Anywhere else it acts as a plain backspace.
   */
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
      Caret caret = editor.getCaret();

      boolean hasSelection = caret.getDot() != caret.getMark();

      if (hasSelection)
      {
        // A selection is simply deleted, with no indent logic.
        editor.replaceSelection(null);
        return;
      }
      EditorDocument doc = (EditorDocument)editor.getDocument();
      Element root = doc.getDefaultRootElement();

      int pos = editor.getCaretPosition();
      int lineIndex = root.getElementIndex(pos);
      Element line = root.getElement(lineIndex);
      Segment segment = new Segment();

      int start = line.getStartOffset();
      int end = line.getEndOffset();
      doc.getText(start, end - start, segment);

      // At a line start this joins with the previous line. At offset 0 nothing happens.
      if (pos == start)
      {
        if (pos > 0)
        {
          editor.deletePrevChar();
        }
        return;
      }

      // anything but whitespace before the caret: plain backspace
      for (int i = segment.offset; i < segment.offset + pos - start; i++)
      {
        char c = segment.array[i];
        if ((c != ' ') && (c != '\t'))
        {
          editor.deletePrevChar();
          return;
        }
      }

      int blockIndent = EditorManager.getBlockIndent();
      int column = TextUtilities.getTabbedTextPosition(editor, line, EditorManager.getTabSize(), pos - start);

      // The target is the previous multiple of the block indent. With an indent of 4, column 6
      // goes to 4 and column 8 also goes to 4.
      int targetColumn = column % blockIndent;
      if (targetColumn != 0)
      {
        targetColumn = column - targetColumn;
      }
      else
      {
        targetColumn = column - blockIndent;
      }

      int prevIndent = -1;

      // indentation of the nearest non-blank line above
      for (int i = lineIndex - 1; i >= 0; i--)
      {
        Element prevLine = root.getElement(i);

        start = prevLine.getStartOffset();
        end = prevLine.getEndOffset();
        doc.getText(start, end - start, segment);

        for (int j = segment.offset; j < segment.offset + segment.count; j++)
        {
          char c = segment.array[j];
          if ((c != ' ') && (c != '\t') && (c != '\n'))
          {
            prevIndent = j - segment.offset;
            break;
          }
        }
        if (prevIndent != -1)
          break;
      }
      // Never back up past the indent of the nearest non-blank line above. For example, column 8
      // with target 4 and a line above indented 2 gives a count of 6.
      int count = column - (prevIndent != -1 ? Math.min(targetColumn, prevIndent) : targetColumn);

      char[] removed = doc.getText(pos - count, count).toCharArray();
      // The count is in columns but the removal is in characters. If the span holds a tab, the
      // removal starts at the last tab instead.
      int tabIndex = new String(removed).lastIndexOf('\t');
      if (tabIndex != -1)
      {
        count -= tabIndex;
      }

      editor.startUndoSegment(2);
      doc.remove(pos - count, count);
      editor.endUndoSegment();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public EditorActions$SmartBackspaceAction(String name)
  {
    super(name);
  }
}
