package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

/**
 * Removes the generated files of the nodes selected in the project view.
 */
class RemoveGenFileBrowserAction extends BrowserAction {
  RemoveGenFileBrowserAction(String name, char mnemonic, String description) {
    super(name, mnemonic, description);
  }

  public void actionPerformed(Browser browser) {
    RemoveGenFileAction.removeGeneratedFiles(browser, browser.getProjectView().getSelectedNodes());
  }
}
