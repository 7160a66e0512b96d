/*
 * Menu action that opens expression evaluation with an empty expression for the active project. It
 * is enabled only while a debug session is suspended.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

class EvaluateExpressionAction2 extends BrowserAction {
  EvaluateExpressionAction2(String name, char mnemonic, String description) {
    super(name, mnemonic, description);
  }
  
  public void actionPerformed(Browser browser) {
    JBProject project;
    // The suspended state is checked again when the action fires, not only in update. A null
    // active project makes the action do nothing.
    if (DebugInfoManager.isDebuggingAndSuspended() && 
      (project = (JBProject)browser.getProjectView().getActiveProject()) != null)
      project.getDebugInfoManager().evaluateExpression(browser, ""); 
  }
  
  public void update(Browser browser) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
