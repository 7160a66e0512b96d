package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Rebuilds the nodes selected in the project view.
 */
class ProjectViewRebuildAction extends BrowserAction {
  ProjectViewRebuildAction(String s, char c, String s1, Icon icon) {
    super(s, c, s1, icon);
  }

  public void actionPerformed(Browser browser) {
    BuildActionPool.buildNodes(browser, browser.getProjectView().getSelectedNodes(), true, true);
  }
}
