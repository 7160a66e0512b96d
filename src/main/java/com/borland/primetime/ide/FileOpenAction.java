package com.borland.primetime.ide;

import javax.swing.Icon;

/**
 * File|Open: asks for a file with the open dialog and opens it in the browser.
 */
class FileOpenAction extends BrowserAction {
  FileOpenAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    browser.openFile(false);
  }
}
