package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class EditorActions$SelectWordAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    JTextComponent editor = getEditorTarget(event);
    if (editor != null)
    {
      try
      {
        // A failed word lookup is ignored and the selection stays unchanged.
        int wordStart = TextUtilities.getWordStart(editor, editor.getCaretPosition());
        // The end is searched from the word start, not from the caret, so the whole word is
        // selected.
        int wordEnd = TextUtilities.getWordEnd(editor, wordStart);

        editor.setCaretPosition(wordStart);
        editor.moveCaretPosition(wordEnd);
      }
      catch (BadLocationException e)
      {
      }
    }
  }

  public EditorActions$SelectWordAction()
  {
    super("select-word");
  }
}
