/*
 * Registers and runs a one-page wizard that generates a Java server object implementing a chosen
 * IDL interface. invokeWizard makes sure a JBProject is active and creates an ApplicationState
 * with no IDL file name. It hands that state to the page. finish checks the package, class and
 * interface names, fills a template engine and generates the class from the server object
 * template. It then adds the ORB to the classpath and finalizes the state. wizardCompleted
 * disposes of the page and the state.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.template.engine.IdlInterface;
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
import javax.swing.JOptionPane;

public class IdlGenJavaServerObjectWizard extends BasicWizard {
  private IdlGenJavaServerObjectWizardPage1 wizardPage;
  private ApplicationState state;

  /**
   * This is the action that initOpenTool registers; its strings and icon are set once, when the
   * class loads.
   */
  public static WizardAction WIZARD_NewJavaServerObjectFromIdl =
      new IdlGenJavaServerObjectAction(
        MessageBundle.getString(15),
        MessageBundle.getString(16).charAt(0),
        MessageBundle.getString(14),
        BrowserIcons.ICON_BLANK,
        new ImageIcon(ImageLoader.loadFromResource("images/CorbaInterfaceImpl.gif", IdlGenJavaServerObjectWizard.class)),
        true,
        MessageBundle.getString(37)
        );

  public IdlGenJavaServerObjectWizard() {
  }

  /**
   * The null check makes this safe to reach twice, or after invokeWizard returned null, since only
   * then is state null.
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
   * Any exception, including the VetoExceptions thrown inside, is rewrapped as a VetoException
   * keeping only its message. state.finish is reached only when every step succeeds.
   */
  protected void finish() throws VetoException {

    Object parentObject = null;

    try {
      if (!state.validate()) {
        throw new VetoException();
      }

      String packageName = state.getPackageName();
      // A missing package or class name vetoes without any message to the user.
      if (packageName == null){
        throw new VetoException();
      }

      String className = state.getClassName();
      if (className == null) {
        throw new VetoException();
      }

      //pick the idlinterface for which you are generating the interface object
      String interfaceName = state.getInterfaceName();
      if (interfaceName == null) {
        // The error dialog is parented to the host's dialog parent, which blocks the wizard until
        // it is dismissed, and then the finish is vetoed.
        JOptionPane.showMessageDialog(
          wizardHost.getDialogParent(),
          MessageBundle.getString(107),
          MessageBundle.getString(38),
          JOptionPane.ERROR_MESSAGE,
          null);
        throw new VetoException();
      }

      //initialize a TemplateEngine object
      TemplateEngine engine = state.initializeTemplateEngine();
      if (engine == null) {
        throw new VetoException();
      }

      //get the appropriate idlinterface from the name of the idlinterface chosen
      IdlInterface idlInterface = engine.nameToIdlInterface(interfaceName);

      //call the create object method and addOrbToClassPath method which add the packages to the classpath
      state.createObject(engine, idlInterface, "InterfaceServerObject.java.template", true);

      // Only the ORB is added to the classpath here; the OrbConnect class is not.
      state.addOrbToClassPath();

    } catch (Exception e){
      throw new VetoException(e.getMessage());
    }

    state.finish();
  }

  public WizardPage invokeWizard(WizardHost wizardHost) {
    setWizardTitle(MessageBundle.getString(53));

    Project activeProject = wizardHost.getBrowser().getProjectView().getActiveProject();

    // Without an active JBProject the project wizard is shown, and the active project is read
    // again. If there is still none, null is returned, so no state or page is created.
    if (activeProject == null || !(activeProject instanceof JBProject)) {
      //create a project
      (new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard())).show();

      // was the project created OK?
      activeProject = wizardHost.getBrowser().getProjectView().getActiveProject();
    }

    if (activeProject == null || !(activeProject instanceof JBProject))  {
      return null;
    }

    //create a new ApplicationState object using the chosen project
    state = new ApplicationState(activeProject, wizardHost);
    // Starts with no IDL file name in the new state.
    state.setIdlFileName(null);

    wizardPage = new IdlGenJavaServerObjectWizardPage1(state);
    addWizardPage(wizardPage);

    //return to Superclass
    return super.invokeWizard(wizardHost);
  }

  public void help(WizardPage wizardPage, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_WImplCorbaServerInterf.show(wizardPage.getPageComponent(wizardHost));
  }

  /**
   * Registers the wizard action with the wizard manager.
   */
  public static void initOpenTool(byte major, byte minor) {
    // Registers the action; the version arguments are not read.
    WizardManager.registerWizardAction(WIZARD_NewJavaServerObjectFromIdl);
  }


}
