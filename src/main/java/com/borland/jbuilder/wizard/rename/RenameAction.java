/*
 * A browser action that opens a rename dialog for the browser's active project and shows it.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

class RenameAction
  extends BrowserAction
{
  RenameAction(String name, char mnemonic, String hint)
  {
    super(name, mnemonic, hint);
  }

  public void actionPerformed(Browser browser)
  {
    Project projectNode = browser.getProjectView().getActiveProject();

    // The project is passed only when it is a JBProject; a null active project or any other
    // project type becomes a null argument.
    RenameDialog renameDialog = new RenameDialog(browser,
      (projectNode instanceof JBProject) ? (JBProject) projectNode : null);
    renameDialog.setVisible(true);
  }
}
