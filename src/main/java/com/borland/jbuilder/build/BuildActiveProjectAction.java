/*
 * A browser action that builds the active project, passing true as the third buildNode argument;
 * the menu text names the project when one is active.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * Builds the active project, forcing a rebuild
 */

class BuildActiveProjectAction extends BrowserAction {
  BuildActiveProjectAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    // The browser's default project counts as no project, so it is never built here and leaves the
    // action disabled with the generic text.
    if (project == Browser.getDefaultProject())
      project = null;
    BuildActionPool.buildNode(browser, project, true, true);
  }

  public void update(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    if (project == Browser.getDefaultProject())
      project = null;
    setEnabled(project != null);
    if (isEnabled())
      setShortText(Strings.format(ResourceStrings.getString(211), project.getDisplayName()));
    else
      setShortText(ResourceStrings.getString(213));
  }
}
