/*
 * Single-page wizard that adds a data module reference to the active component. initOpenTool
 * registers its menu action, and invokeWizard builds a DataModulePage for the browser's active
 * project. finish asks the page to add the field and turns any failure into a VetoException, and
 * wizardCompleted disposes of the page.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class UseDataModuleWizard extends BasicWizard {
  DataModulePage page;

  /**
   * The label, mnemonic (the first character of a string resource) and help text all come from
   * WizardStrings.
   */
  public static WizardAction WIZARD_NewUseDataModule = new UseDataModuleAction(
      WizardStrings.getString(23),
      WizardStrings.getString(20).charAt(0),
      WizardStrings.getString(21),
      BrowserIcons.ICON_USE_DATAMODULE);

  public UseDataModuleWizard() {
  }

  public void wizardCompleted() {
    if (this.page != null) {
      this.page.dispose();
      this.page = null;
    }
  }

  protected void finish() throws VetoException {
    try {
      this.page.addDataModule();
    }
    catch (Exception ignore) {
      // The veto carries no message, because the page has already shown the reason in its own
      // error dialog.
      throw new VetoException();
    }
  }

  public WizardPage invokeWizard(WizardHost host) {
    setWizardTitle(WizardStrings.getString(24));
    Browser browser = host.getBrowser();
    JBProject activeProject = (JBProject)browser.getProjectView().getActiveProject();
    this.page = new DataModulePage(host, activeProject);
    addWizardPage(this.page);
    return super.invokeWizard(host);
  }

  public void help(WizardPage page, WizardHost host) {
    JBuilderHelp.TOPIC_WUseDataModuleWizard.show(page.getPageComponent(host));
  }

  public static void initOpenTool(byte major, byte minor) {
    WizardManager.registerWizardAction(WIZARD_NewUseDataModule);
  }
}
