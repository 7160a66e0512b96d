package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Segment;

public class EditorActions$StripTrailingSpaceAction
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
    // All removals form one undo group, and the group is closed even after a BadLocationException,
    // since the catch does not rethrow.
    editor.startUndoGroup();
    try
    {
      Document doc = editor.getDocument();
      Element root = doc.getDefaultRootElement();
      int lineCount = root.getElementCount();
      Segment segment = new Segment();
      for (int i = 0; i < lineCount; i++)
      {
        int trailing = 0;
        Element line = root.getElement(i);
        int start = line.getStartOffset();
        int end = line.getEndOffset();
        int length = end - start;

        doc.getText(start, length, segment);
        // count blanks before the line's newline
        for (int j = segment.offset + length - 2; j >= segment.offset; j--)
        {
          char c = segment.array[j];
          if ((c != ' ') && (c != '\t'))
          {
            break;
          }
          trailing++;
        }
        if (trailing > 0)
        {
          // The scan started at length - 2 to skip the line's newline. The blanks sit right before
          // that newline, so the removal ends at end - 1. Only the current line shrinks, and later
          // lines are read after that.
          doc.remove(end - trailing - 1, trailing);
        }
      }
    }
    catch (BadLocationException e)
    {
      e.printStackTrace();
    }
    editor.endUndoGroup();
  }

  public EditorActions$StripTrailingSpaceAction(String name)
  {
    super(name);
  }
}
