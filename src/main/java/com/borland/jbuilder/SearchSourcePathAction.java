package com.borland.jbuilder;

import com.borland.jbuilder.editor.SearchPathDialog;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Search | Find in path: asks for text and searches the files on the project's paths.
 */
class SearchSourcePathAction extends BrowserAction {
  SearchSourcePathAction(String name, char mnemonic, String shortLabel, Icon icon) {
    super(name, mnemonic, shortLabel, icon);
  }

  public void actionPerformed(Browser browser) {
    SearchPathDialog dialog = new SearchPathDialog(browser);
    dialog.setVisible(true);
    dialog.dispose();
  }

  public void update(Browser browser) {
    // The dialog starts from the active project's source path.
    setEnabled(browser.getProjectView().getActiveProject() != null);
  }
}
