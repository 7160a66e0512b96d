/*
 * Builds the project view's current selection through BuildActionPool.buildNodes, passing false as
 * the third argument where the rebuild action passes true.
 */
package com.borland.jbuilder.build;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

/**
 * Makes the nodes selected in the project view.
 */
class ProjectViewMakeAction extends BrowserAction {
  ProjectViewMakeAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(Browser browser) {
    // Uses the browser this action was invoked in to get the selected nodes.
    BuildActionPool.buildNodes(browser, browser.getProjectView().getSelectedNodes(), false, true);
  }
}
