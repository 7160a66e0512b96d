/*
 * The single page of the two-tier wizard, holding a DmAndPackage panel that shares the wizard's
 * ApplicationState. It forwards activation to the panel and vetoes leaving the page when the
 * panel's deactivated() reports failure.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IdlGen2TierDataModuleWizardPage1 extends BasicWizardPage {

  public static final Icon ICON_2TIERDATAMODULEWIZARD = new ImageIcon(ImageLoader.loadFromResource("images/2TierDataModuleWizardLarge.gif", IdlGen2TierDataModuleWizardPage1.class));

  private DmAndPackage dmPanel;
  private ApplicationState appState;

   /**
    * The panel is shut down before its reference is dropped; called from the wizard's
    * wizardCompleted().
    */
   public void shutDown() {
         appState = null;
         dmPanel.shutDown();
         dmPanel = null;
         removeAll();
  }

  private void jbInit() throws Exception {
    setPageTitle(MessageBundle.getString(31));
    setInstructions( MessageBundle.getString(56) +
                            MessageBundle.getString(57));
    setLargeIcon( ICON_2TIERDATAMODULEWIZARD);
    setLayout( new BorderLayout());
    dmPanel = new DmAndPackage(appState);
    add( dmPanel, BorderLayout.NORTH);
  }

  /**
   * The base checks run first; the panel's own validation then decides whether the page may be
   * left.
   */
  public void checkPage() throws VetoException {
    super.checkPage();
    if (!dmPanel.deactivated()) {
      throw new VetoException();
    }
  }

  public void activated(WizardHost wizardHost) {
    super.activated(wizardHost);
    dmPanel.activated();
   }

  /**
   * The state must be set before jbInit(), which passes it to the panel.
   */
  public IdlGen2TierDataModuleWizardPage1( ApplicationState appState)  {
    this.appState = appState;
    try  {
      jbInit();
    } catch (Exception ex)  {
      ex.printStackTrace();
    }
  }
}
