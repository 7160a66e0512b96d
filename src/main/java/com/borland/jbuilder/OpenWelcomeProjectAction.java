/*
 * Makes the Welcome sample project under the install root the active project and opens its
 * welcome.html page when the project has that node. If the project cannot be loaded, or any step
 * throws, the status bar shows a resource message instead.
 */
package com.borland.jbuilder;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;

class OpenWelcomeProjectAction extends BrowserAction {
  OpenWelcomeProjectAction(String name, char mnemonic, String shortLabel) {
    super(name, mnemonic, shortLabel);
  }

  public void actionPerformed(Browser browser) {
    try {
      Project p = Project.getProject(PropertyManager.getInstallRootUrl().getRelativeUrl(
          "samples/Welcome/Welcome.jpr"));
      if (p != null) {
        browser.setActiveProject(p);
        FileNode fn2 = p.getNode(PropertyManager.getInstallRootUrl()
            .getRelativeUrl("samples/Welcome/welcome.html"));
        // With no such node the project stays active and nothing is opened.
        if (fn2 != null)
          browser.setActiveNode(fn2, true);
      } else {
        browser.getStatusView().setText(ResStrings.getString(119));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      browser.getStatusView().setText(ResStrings.getString(119));
    }
  }
}
