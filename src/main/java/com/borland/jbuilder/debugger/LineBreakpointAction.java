/*
 * Menu action that asks the active project's breakpoint model to create a line breakpoint.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

import javax.swing.Icon;

class LineBreakpointAction extends BrowserAction {
  LineBreakpointAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }
  
  /**
   * An empty string, -1 and null are passed as they are, and the breakpoint model decides what
   * they mean. A null active project does nothing.
   */
  public void actionPerformed(Browser browser) {
    JBProject project;
    if ((project = (JBProject)browser.getProjectView().getActiveProject()) != null)
      project.getDebugInfoManager().getBreakpointTreeModel().createLineBreakpoint(browser, "", -1, null); 
  }
  
  public void update(Browser browser) {
    JBProject project;
    // The action is disabled when there is no active project or when the active project is the
    // browser's default project.
    setEnabled(((project = (JBProject)browser.getProjectView().getActiveProject()) != null && project != Browser.getDefaultProject()));
  }
}
