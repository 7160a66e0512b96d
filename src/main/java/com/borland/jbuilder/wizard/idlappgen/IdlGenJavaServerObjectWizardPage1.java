/*
 * Provides the single page of the server object wizard. It hosts an IdlAndPackage panel in
 * server-object mode and forwards page lifecycle events to it. The panel edits the shared
 * ApplicationState.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IdlGenJavaServerObjectWizardPage1 extends BasicWizardPage  {

  /**
   * Loaded once when the class initializes and shared by every page instance.
   */
  public static final Icon ICON_GENSERVEROBJECTWIZARD = new ImageIcon(ImageLoader.loadFromResource("images/CorbaServerInterfaceWizardLarge.gif", IdlGenJavaServerObjectWizardPage1.class));

  private IdlAndPackage idlAndPackage;
  private ApplicationState state;

  /**
   * Drops the state reference without shutting the state down, because the wizard owns and shuts
   * down that state.
   */
  public void shutDown(){
    // clean up
    idlAndPackage.shutDown();
    idlAndPackage = null;
    state = null;     // don't delete
    removeAll();
  }

  private void jbInit() throws Exception {
    setPageTitle(MessageBundle.getString(35));
    setInstructions(
      MessageBundle.getString(63) +
      MessageBundle.getString(64));

    setLargeIcon(ICON_GENSERVEROBJECTWIZARD);

    setLayout(new BorderLayout());

    idlAndPackage = new IdlAndPackage(state, ApplicationState.SERVER_OBJECT_MODE);
    add(idlAndPackage, BorderLayout.NORTH);
  }

  /**
   * The base check runs first. If the panel rejects its values the page change is vetoed, and the
   * panel is not reactivated.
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
   * An exception from jbInit is printed and ignored, so the page may lack its panel.
   */
  public IdlGenJavaServerObjectWizardPage1(ApplicationState inState) {
    state = inState;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
