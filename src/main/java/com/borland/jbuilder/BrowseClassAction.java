/*
 * Asks the user for a class through the package browser and then shows that class in the browser.
 * The project searched is the first JBProject among the active node's project, the active project
 * and the default project. If none of them is one, nothing happens.
 */
package com.borland.jbuilder;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

import javax.swing.Icon;

class BrowseClassAction extends BrowserAction {
  BrowseClassAction(String name, char mnemonic, String shortLabel, Icon icon) {
    super(name, mnemonic, shortLabel, icon);
  }

  public void actionPerformed(Browser browser) {
    Node node = browser.getActiveNode();
    JBProject pr = null; String general = "";
    if (node != null && node.getProject() instanceof JBProject)
      pr = (JBProject) node.getProject();
    else if (browser.getProjectView().getActiveProject() instanceof JBProject)
      pr = (JBProject) browser.getProjectView().getActiveProject();
    else if (Browser.getDefaultProject() instanceof JBProject)
      pr = (JBProject) Browser.getDefaultProject();
    if (pr != null) {
      String className = PackageBrowserTree.browseClass(pr, browser, ResStrings.getString(10), general);
      if (className != null)
        JBuilderActions.browseClass(browser, pr, className, false);
    }
  }
}
