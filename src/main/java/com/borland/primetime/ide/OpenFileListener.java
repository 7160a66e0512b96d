package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * The project pane's Refresh action (ProjectView.ACTION_ProjectRefresh): rebuilds the tree of
 * the active project.
 */
class OpenFileListener extends BrowserAction {
  OpenFileListener(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    browser.getProjectView().refreshTree();
  }
}
