/*
 * Registers and runs a one-page wizard that generates a Java server application from IDL.
 * invokeWizard makes sure a JBProject is active, then creates an ApplicationState whose module
 * package defaults to "server". finish validates the state, fills the template engine with server
 * keys and generates the application. It then extends the classpath. When the state asks for a
 * server UI, extra template keys and a UI class are added. wizardCompleted disposes of the page
 * and the state.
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

public class IdlGenServerWizard extends BasicWizard {
  private IdlGenServerWizardPage1 wizardPage;
  private ApplicationState state;
  /**
   * This is the action that initOpenTool registers; its strings and icon are built when the class
   * loads.
   */
  public static WizardAction WIZARD_NewServerApplicationFromIdl =
    new IdlGenServerAction(
      MessageBundle.getString(105),
      MessageBundle.getString(106).charAt(0),
      MessageBundle.getString(104),
      BrowserIcons.ICON_BLANK,
      new ImageIcon(ImageLoader.loadFromResource("images/CorbaServerWizard.gif", IdlGenServerWizard.class)),
      true,
      MessageBundle.getString(37)
      );

  public IdlGenServerWizard() {
  }

  /**
   * State is non-null only after a successful invokeWizard, so a repeat call or a call after an
   * aborted start does nothing.
   */
  public void wizardCompleted() {
    // check to see if our state object original object has been disposed of. If it hasn't then do it now;
    if (state != null) {
      // dispose of old data
      wizardPage.shutDown();
      wizardPage = null;
      state.shutDown();
      state = null;
    }
  }

  /**
   * Any exception in the try block is rewrapped as a VetoException with only its message.
   * state.finish runs only after generation and the classpath updates succeed.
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

      // These keys must be set before createApplication so the templates can read them.
      // ServerPackageName holds the module package name, which is "server" unless it was changed
      // after invokeWizard.
      engine.put("ServerPackageName",state.getModulePackageName());
      engine.put("Server","true");

      // With a server UI requested, the engine also gets ServerUI and generateExecutionLog set to
      // "true". Without one, neither key is set.
      if (state.isServerUI()) {
        engine.put("ServerUI","true");
        engine.put("generateExecutionLog","true");
      }

      state.createApplication(engine);

      //Add cx.OrbConnect class to the CLASSPATH
      state.addToClassPath("com.borland.cx.OrbConnect");
      state.addOrbToClassPath();
      // The UI text field class is added to the classpath only in the server UI case, matching the
      // ServerUI template key above.
      if (state.isServerUI()) {
        state.addToClassPath("com.borland.dbswing.JdbTextField");
      }
    } catch (Exception e) {
      throw new VetoException(e.getMessage());
    }
    state.finish();
  }

  public WizardPage invokeWizard(WizardHost wizardHost) {
    setWizardTitle(MessageBundle.getString(54));

    Project activeProject = wizardHost.getBrowser().getProjectView().getActiveProject();

    // Without an active JBProject the project wizard is shown, and the active project is read
    // again. If there is still none, null is returned and nothing is set up.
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
    state = new ApplicationState(activeProject, wizardHost);
    // Sets the default module package that finish later passes to the templates as
    // ServerPackageName.
    state.setModulePackageName("server");

    wizardPage = new IdlGenServerWizardPage1(state);

    addWizardPage(wizardPage);
    return super.invokeWizard(wizardHost);
  }

  public void help(WizardPage wizardPage, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_WCorbaServer.show(wizardPage.getPageComponent(wizardHost));
  }

  /**
   * Registers the wizard action with the wizard manager.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Registers the action whatever version arguments are passed.
    WizardManager.registerWizardAction(WIZARD_NewServerApplicationFromIdl);
  }

}
