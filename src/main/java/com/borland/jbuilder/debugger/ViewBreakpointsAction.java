/*
 * Menu action that shows the active project's breakpoints. It is enabled only for an active
 * project that is not the browser's default project.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class ViewBreakpointsAction extends BrowserAction {
  ViewBreakpointsAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }
  
  public void actionPerformed(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    // The default project is excluded even though it is non-null, and the cast assumes any other
    // active project is a JBProject.
    if (project != null && project != Browser.getDefaultProject())
      ((JBProject)project).getDebugInfoManager().viewBreakpoints(browser); 
  }
  
  public void update(Browser browser) {
    Project project = browser.getProjectView().getActiveProject();
    setEnabled((project != null && project != Browser.getDefaultProject()));
  }
}
