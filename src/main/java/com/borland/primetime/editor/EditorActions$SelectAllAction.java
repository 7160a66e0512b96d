package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class EditorActions$SelectAllAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    JTextComponent editor = getEditorTarget(event);
    if (editor != null)
    {
      Document doc = editor.getDocument();

      // The mark goes to 0 and the dot to the end, so all text is selected and the caret ends up
      // at the end.
      editor.setCaretPosition(0);
      editor.moveCaretPosition(doc.getLength());
    }
  }

  public EditorActions$SelectAllAction()
  {
    super("select-all");
  }
}
