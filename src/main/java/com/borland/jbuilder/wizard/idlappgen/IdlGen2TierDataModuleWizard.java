/*
 * Registers and runs a one-page wizard that generates a two-tier data-module application.
 * invokeWizard() builds an ApplicationState for the active project and hands it to the page.
 * finish() validates it, fills a template engine with the two-tier settings and generates the
 * application. wizardCompleted() then shuts down the page and the state.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.ImageIcon;

public class IdlGen2TierDataModuleWizard extends BasicWizard {
  private IdlGen2TierDataModuleWizardPage1 page;
  private ApplicationState appState;

  /**
   * Registered with the WizardManager from initOpenTool(); the icon is loaded from a resource
   * relative to this class.
   */
  public static WizardAction WIZARD_New2TierDataModuleApplicationFromIdl =
      new IdlGen2TierDataModuleAction(
      MessageBundle.getString(19),
      (MessageBundle.getString(20)).charAt(0),
      MessageBundle.getString(18),
      BrowserIcons.ICON_BLANK,
      new ImageIcon(ImageLoader.loadFromResource("images/2TierDataModule.gif", IdlGen2TierDataModuleWizard.class)),
      true);

   /**
    * The appState check makes the cleanup run once; the page is shut down before the state it
    * refers to.
    */
   public void wizardCompleted()
   {
      if (appState != null) {
         page.shutDown();
         page = null;
         appState.shutDown();
         appState = null;
      }
   }

  protected void finish() throws VetoException {
    TemplateEngine templateEngine = null;

    try {
      // A failed assertion or a null template engine vetoes the finish. Any exception in these
      // steps is rethrown as a VetoException carrying its message. appState.finish() lies outside
      // the try, so its exceptions pass through unwrapped.
      if (!appState.assert_()) {
        throw new VetoException();
      }

      templateEngine = appState.initializeTemplateEngine();
      if (templateEngine == null) {
        throw new VetoException();
      }

      templateEngine.put("appFileSource", "DataModule");

      templateEngine.put("2TierPackageName", appState.getModulePackageName());

      templateEngine.put("2Tier", "true");

      appState.createApplication(templateEngine);
      appState.addToClassPath("com.borland.dbswing.JdbTextField");
      appState.addToClassPath("com.borland.dx.dataset.DataSet");
    } catch (Exception ex) {
      throw new VetoException(ex.getMessage());
    }
    appState.finish();
  }

  public WizardPage invokeWizard(WizardHost host) {
    setWizardTitle(MessageBundle.getString(49));

    Project project = host.getBrowser().getProjectView().getActiveProject();
    appState = new ApplicationState(project, host);
    // The active project is used as found, with no null check, and the IDL file is cleared before
    // the page is built.
    appState.setModulePackageName("twotier");
    appState.setIdlFileName(null);

    page = new IdlGen2TierDataModuleWizardPage1(appState);

    addWizardPage(page);
    return super.invokeWizard(host);
  }

  public void help(WizardPage currentPage, WizardHost host) {
    JBuilderHelp.TOPIC_W2TierDMApp.show(currentPage.getPageComponent(host));
  }

  /**
   * The version arguments are not used; only the action is registered.
   */
  public static void initOpenTool(byte major, byte minor) {
    WizardManager.registerWizardAction(WIZARD_New2TierDataModuleApplicationFromIdl);
  }
}
