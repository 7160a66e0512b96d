/*
 * Opens the command-line tools dialog for the browser that fired the action, first recording that
 * browser with CommandLineToolManager; update loads the manager on first use.
 */
package com.borland.jbuilder.ide;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

// Browser action for invoking the Tools Dialog Command
class ToolsDialogBrowserAction extends BrowserAction {
    ToolsDialogBrowserAction(String name, char mnemonic,
                             String helpDescription) {
      super(name, mnemonic, helpDescription);
    }

    public void actionPerformed(Browser browser) {
      CommandLineToolManager.setBrowser(browser);
      CommandLineToolManager.showToolsDialog(browser);
    }

    public void update(Browser /*unused*/browser) {
      // Initializes the manager only when it reports it is not yet loaded, so repeated updates do
      // not reload it.
      if (!CommandLineToolManager.isLoaded()) {
        CommandLineToolManager.initialize();
      }
    }
  }
