/*
 * Repeats the last search through the editor's shared search-again action; it is enabled whenever
 * the saved search options hold non-empty search text, whatever the source.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.SearchManager;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class SearchAgainAction extends UpdateAction {
  SearchAgainAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    EditorActions.ACTION_SearchAgain.actionPerformed(event);
  }

  public void update(Object source) {
    String searchText = SearchManager.getSavedOptions().getSearchText();
    // Null or empty text means no search has been made yet.
    this.setEnabled(searchText != null && searchText.length() > 0);
  }
}
