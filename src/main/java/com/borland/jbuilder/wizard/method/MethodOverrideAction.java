/*
 * Menu action that opens the method override wizard, and enables itself only when the IDE state
 * allows it.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class MethodOverrideAction extends WizardAction
{

  MethodOverrideAction(String name,
                         char mnemonic,
                         String shortDesc,
                         Icon icon)
  {
    super(name,
          mnemonic,
          shortDesc,
          icon);
  }

  protected Wizard createWizard()
  {
    // Hands a new MethodWizard to the wizard framework on each call, so no state carries over
    // between runs.
    return new MethodWizard();
  }

  public void update(Object context)
  {
    // The method override wizard is Pro enabled
    // You must have a Java File in the browser when making this call
    Browser j = Browser.findBrowser(context);
    Node n = j.getActiveNode();
    // All three conditions must hold: Pro features on, the active node is a Java file, and its
    // project is a JBProject, which the wizard later casts to.
    setEnabled(JBuilderInfo.isProEnabled() &&
               n instanceof JavaFileNode && n.getProject() instanceof JBProject);
  }

}
