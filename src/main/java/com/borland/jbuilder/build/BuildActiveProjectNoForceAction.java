/*
 * A browser action that builds the active project with false as the third buildNode argument, so
 * it differs from BuildActiveProjectAction only in that flag and its texts.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.Strings;

import javax.swing.Icon;

/**
 * Builds the active project without forcing a rebuild
 */

class BuildActiveProjectNoForceAction extends BrowserAction {
  BuildActiveProjectNoForceAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);

  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    // The default project is mapped to null before building, as update also does, so both agree on
    // what counts as no project.
    if (project == Browser.getDefaultProject())
      project = null;
    BuildActionPool.buildNode(browser, project, false, true);
  }

  public void update(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    if (project == Browser.getDefaultProject())
      project = null;
    setEnabled(project != null);
    if (isEnabled())
      setShortText(Strings.format(ResourceStrings.getString(157), project.getDisplayName()));
    else
      setShortText(ResourceStrings.getString(158));
  }
}
