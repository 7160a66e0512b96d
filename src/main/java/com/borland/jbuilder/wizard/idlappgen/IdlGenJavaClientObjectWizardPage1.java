/*
 * Provides the single page of the client object wizard. The page hosts an IdlAndPackage panel in
 * client-object mode and forwards page enter, leave and validation events to it. The panel works
 * on the ApplicationState passed in by the wizard.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

public class IdlGenJavaClientObjectWizardPage1 extends BasicWizardPage  {

  private IdlAndPackage idlAndPackage;
  private ApplicationState state;

  /**
   * The state reference is dropped without being shut down, because the wizard shuts the state
   * down itself.
   */
  public void shutDown(){
    // clean up
    idlAndPackage.shutDown();
    idlAndPackage = null;
    state = null;    // don't delete
    removeAll();
  }

  private void jbInit() throws Exception {
    setPageTitle(MessageBundle.getString(34));
    setInstructions(
      MessageBundle.getString(61) +
      MessageBundle.getString(62));
    setLargeIcon(IdlUseJavaClientObjectWizardPage1.ICON_USECORBASERVERWIZARD);
    setLayout(new BorderLayout());

    idlAndPackage = new IdlAndPackage(state, ApplicationState.CLIENT_OBJECT_MODE);
    add(idlAndPackage, BorderLayout.NORTH);
  }

  /**
   * If the panel rejects its values, it is repopulated through activated() and the page change is
   * vetoed. Unlike the sibling pages, super.checkPage is not called.
   */
  public void checkPage() throws VetoException { // Abort page change
    if (!idlAndPackage.deactivated(true)) {
      idlAndPackage.activated(); // repopulate UI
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
   * Exceptions from jbInit are printed and swallowed, so a failed build can leave idlAndPackage
   * null.
   */
  public IdlGenJavaClientObjectWizardPage1(ApplicationState inState) {
    state = inState;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
