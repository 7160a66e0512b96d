package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$SearchDialogAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      // Opens a new search dialog for the target pane. Nothing happens without a pane.
      SearchDialog dialog = new SearchDialog(editor, false);

      dialog.setVisible(true);
    }
  }

  public EditorActions$SearchDialogAction()
  {
    super("search-dialog");
  }
}
