/*
 * Registers an IDE action that opens a one-page wizard for generating a Java client object from an
 * IDL interface. invokeWizard makes sure a JBProject is active, offering the project wizard if
 * none is. It then creates one ApplicationState, which the page edits and the finisher reads.
 * finish hands the work to the finisher and then finalizes the state. wizardCompleted disposes of
 * page, finisher and state so a later invocation starts fresh.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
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

public class IdlGenJavaClientObjectWizard extends BasicWizard {
  private IdlGenJavaClientObjectWizardPage1 wizardPage;
  private IdlGenJavaClientObjectFinish finisher;
  private ApplicationState state;

  /**
   * This is the action that initOpenTool registers; its label, description and category come from
   * the message bundle, and the first character of one message is passed as a char.
   */
  public static WizardAction WIZARD_NewJavaClientObjectFromIdl =
      new IdlGenJavaClientObjectAction(
        MessageBundle.getString(12),
        MessageBundle.getString(13).charAt(0),
        MessageBundle.getString(11),
        BrowserIcons.ICON_BLANK,
        new ImageIcon(ImageLoader.loadFromResource("images/CorbaInterface.gif", IdlGenJavaClientObjectWizard.class)),
        true,
        MessageBundle.getString(37)
        );

  public IdlGenJavaClientObjectWizard() {
  }

  /**
   * The null check makes this a no-op on a second call, and also when invokeWizard returned null
   * before creating any state. The page and finisher are shut down before the state they share.
   */
  public void wizardCompleted() {
    if (state != null) {
      // dispose of old data
      wizardPage.shutDown();
      wizardPage = null;
      finisher.shutDown();
      finisher = null;
      state.shutDown();
      state = null;
    }
  }

  /**
   * state.finish runs only when the finisher returns normally; a finisher exception is rewrapped,
   * keeping only its message.
   */
  protected void finish() throws VetoException {
    try {
      finisher.finish(true);
    } catch (Exception e){
      throw new VetoException(e.getMessage());
    }

    state.finish();
  }

  public WizardPage invokeWizard(WizardHost wizardHost) {
    setWizardTitle(MessageBundle.getString(51));

    // Without an active JBProject the project wizard is shown, and the active project is then read
    // again. If there is still none, null is returned and no state, page or finisher is created.
    Project activeProject = wizardHost.getBrowser().getProjectView().getActiveProject();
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
    // Clears the IDL file name, so the finisher finds no IDL file unless one is set after this
    // point.
    state.setIdlFileName(null);
    // The finisher and page receive the same state object, so values entered on the page are what
    // finish reads.
    finisher = new IdlGenJavaClientObjectFinish(state);

    wizardPage = new IdlGenJavaClientObjectWizardPage1(state);
    addWizardPage(wizardPage);

    return super.invokeWizard(wizardHost);
  }

  public void help(WizardPage wizardPage, WizardHost wizardHost) {
    JBuilderHelp.TOPIC_WGenCorbaClientBean.show(wizardPage.getPageComponent(wizardHost));
  }

  /**
   * Registers the wizard action with the wizard manager.
   */
  public static void initOpenTool(byte major, byte minor) {
    // The version arguments are ignored; registration happens on every call.
    WizardManager.registerWizardAction(WIZARD_NewJavaClientObjectFromIdl);
  }
}
