/*
 * Provides the single page of the client application wizard. It hosts an IdlAndPackage panel built
 * without a mode argument and forwards page lifecycle events to it. The panel reads and writes the
 * shared ApplicationState.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

public class IdlGenJavaClientWizardPage1 extends BasicWizardPage  {
  private IdlAndPackage idlAndPackage;
  private ApplicationState state;

  /**
   * The shared state is released here but not shut down, because the wizard shuts it down.
   */
  public void shutDown(){
    // clean up
    idlAndPackage.shutDown();
    idlAndPackage = null;
    state = null;     // don't delete
    removeAll();
  }

  private void jbInit() throws Exception {
    setPageTitle(MessageBundle.getString(33));
    setInstructions(MessageBundle.getString(59) +
                    MessageBundle.getString(60));

    setLayout(new BorderLayout());
    idlAndPackage = new IdlAndPackage(state);
    add(idlAndPackage, BorderLayout.NORTH);
  }

  /**
   * The base check runs first. A false result from the panel's deactivated(true) then vetoes
   * leaving the page, without repopulating the panel.
   */
  public void checkPage() throws VetoException { // Abort page change
    super.checkPage();
    if (!idlAndPackage.deactivated(true)) {
      throw new VetoException();
    }
  }

  public void deactivated() { // Leaving this page
    idlAndPackage.deactivated(false);
  }

  public void activated(WizardHost wizHost) {
    super.activated(wizHost);
    idlAndPackage.activated();
  }

  /**
   * An exception from jbInit is printed and swallowed, so the page may be left without its panel.
   */
  public IdlGenJavaClientWizardPage1(ApplicationState inState) {
    state = inState;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
