package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$SearchAgainAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      SearchOptions options = SearchManager.getSavedOptions();

      // A saved replacement wins over a plain search, but only in an editable pane. With neither
      // text saved, the search dialog opens instead.
      if ((options.replaceText.length() > 0) && (editor.isEditable()))
      {
        SearchManager.repeatReplace(editor);
      }
      else if (options.searchText.length() > 0)
      {
        SearchManager.repeatSearch(editor);
      }
      else
      {
        SearchDialog dialog = new SearchDialog(editor, false);

        dialog.setVisible(true);
      }
    }
  }

  public EditorActions$SearchAgainAction()
  {
    super("search-again");
  }
}
