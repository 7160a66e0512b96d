/*
 * Registers and runs a one-page wizard that generates a Java client application from IDL.
 * invokeWizard makes sure a JBProject is active, then creates an ApplicationState whose module
 * package defaults to "client". It adds the page, which edits that state. finish validates the
 * state, puts the client template keys into the engine and generates the application. It then adds
 * the OrbConnect class and the ORB to the classpath before finalizing the state. wizardCompleted
 * disposes of the page and the state.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.TemplateEngine;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

import javax.swing.ImageIcon;

public class IdlGenJavaClientWizard extends BasicWizard {
  private IdlGenJavaClientWizardPage1 wizardPage;
  private ApplicationState state;
  /**
   * This is the action that initOpenTool registers; its strings, icon and category are fixed when
   * the class loads.
   */
  public static WizardAction WIZARD_NewJavaClientApplicationFromIdl =
    new IdlGenJavaClientAction(
    MessageBundle.getString(76),
    MessageBundle.getString(77).charAt(0),
    MessageBundle.getString(75),
    BrowserIcons.ICON_BLANK,
    new ImageIcon(ImageLoader.loadFromResource("images/IdlGenClient.gif", IdlGenJavaClientWizard.class)),
    true,
    MessageBundle.getString(37)
          );
  public IdlGenJavaClientWizard() {
  }

  /**
   * The null check makes a repeat call, or a call after invokeWizard returned null, do nothing.
   */
  public void wizardCompleted() {
    if (state != null) {
      // dispose of old data
      wizardPage.shutDown();
      wizardPage = null;
      state.shutDown();
      state = null;
    }
  }

  /**
   * Every exception inside the try block becomes a VetoException carrying only its message.
   * state.finish runs only after generation and the classpath changes all succeed.
   */
  protected void finish() throws VetoException {
    Object parentObject = null;

    try {
      if (!state.validate()) {
        throw new VetoException();
      }

      TemplateEngine engine = state.initializeTemplateEngine();
      if (engine == null) {
        throw new VetoException();
      }

      // The keys must be in the engine before createApplication runs, so the templates can see
      // them. ClientPackageName is whatever module package name the state holds, which is "client"
      // unless it was changed after invokeWizard.
      engine.put("ClientPackageName",state.getModulePackageName());
      engine.put("Client","true");

      state.createApplication(engine);

      //Add cx.OrbConnect class to the CLASSPATH
      state.addToClassPath("com.borland.cx.OrbConnect");
      state.addOrbToClassPath();

    } catch (Exception e){
      throw new VetoException(e.getMessage());
    }

    state.finish();
  }

  public WizardPage invokeWizard(WizardHost wizardHost) {
    setWizardTitle(MessageBundle.getString(52));

    Project activeProject = wizardHost.getBrowser().getProjectView().getActiveProject();
    // Without an active JBProject the project wizard is shown, and the active project is read
    // again. If there is still none, null is returned and the wizard does not open.
    if (activeProject == null || !(activeProject instanceof JBProject)) {
      //create a project
      (new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard())).show();

      // was the project created OK?
      activeProject = wizardHost.getBrowser().getProjectView().getActiveProject();
    }

    if (activeProject == null || !(activeProject instanceof JBProject))  {
      return null;
    }

    // set up the state
    state = new ApplicationState(activeProject,wizardHost);
    // Sets the default module package that finish later passes to the templates as
    // ClientPackageName.
    state.setModulePackageName("client");

    wizardPage = new IdlGenJavaClientWizardPage1(state);

    addWizardPage(wizardPage);
    return super.invokeWizard(wizardHost);
  }

  public void help(WizardPage wizardPage, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_WCorbaClientApp.show(wizardPage.getPageComponent(wizardHost));
  }

  /**
   * Registers the wizard action with the wizard manager.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Registers the action regardless of the version arguments.
    WizardManager.registerWizardAction(WIZARD_NewJavaClientApplicationFromIdl);
  }

}
