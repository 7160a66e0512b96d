package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.Utilities;

public class EditorActions$SelectLineAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      try
      {
        int pos = editor.getCaretPosition();

        // Row bounds come from the view's rows, not the model's lines. The mark lands at the row
        // start and the caret at the row end.
        int rowStart = Utilities.getRowStart(editor, pos);
        int rowEnd = Utilities.getRowEnd(editor, pos);

        editor.setCaretPosition(rowStart);
        editor.moveCaretPosition(rowEnd);
      }
      catch (BadLocationException e)
      {
        // A bad offset beeps and leaves the selection as it was.
        editor.getToolkit().beep();
      }
    }
  }

  public EditorActions$SelectLineAction()
  {
    super("select-line");
  }
}
