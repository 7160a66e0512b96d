/*
 * Drives a two-page wizard that gathers an application class and its frame settings into one
 * ApplicationState for the active project. invokeWizard finds a project or asks for one, then
 * builds the state and gives that same state to the name page and the frame page, added in that
 * order. The pages write to the state as the user edits. finish then copies every field from both
 * pages into the state again, checks it with assert_, and opens the frame's node in the browser.
 * initOpenTool registers the static action, whose createWizard builds this wizard.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.common.ClassNameUtil;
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

public class ApplicationWizard extends BasicWizard {
  /**
   * finish reads this page's text fields and check boxes directly, as it does for namePage.
   */
  ApplicationWizardPage2 framePage;
  ApplicationWizardPage1 namePage;
  private Project project;
  private ApplicationFrameState frameState;
  private ApplicationState state;
  /**
   * Built once, when the class loads. The mnemonic is the first character of string 0, and the
   * final true is passed as the action's forProjects flag.
   */
  public static WizardAction WIZARD_NewApplication = new ApplicationWizardAction(
      ApplicationStrings.getString(2), ApplicationStrings.getString(0).charAt(0),
      ApplicationStrings.getString(22),
      BrowserIcons.ICON_BLANK,
      new ImageIcon(ImageLoader.loadFromResource("ApplicationWizard.gif", ApplicationWizard.class)), true);

  /**
   * Any exception in the block is caught below and rethrown as a new VetoException that carries
   * only the original message. This includes the VetoException raised when assert_ fails.
   */
  protected void finish() throws VetoException {

    try {

      state.setPackageName(namePage.packageField.getText());
      state.setClassName(ClassNameUtil.buildName(namePage.packageField.getText(), namePage.classNameField.getText()));
      state.setHasHeader(namePage.headerCheckBox.isSelected());

      state.setFrameClassName(framePage.classNameField.getText());
      state.setFrameTitle(framePage.titleField.getText());
      state.setFrameHasMenuBar(framePage.menuBarCheckBox.isSelected());
      state.setFrameHasStatusBar(framePage.statusBarCheckBox.isSelected());
      state.setFrameIsCentered(framePage.centeredCheckBox.isSelected());
      state.setFrameHasToolBar(framePage.toolBarCheckBox.isSelected());
      state.setFrameHasAboutBox(framePage.aboutBoxCheckBox.isSelected());

      if (!state.assert_()) {
        throw new VetoException();
      }

      // Reached only after assert_ passes. The node is looked up in the project by the frame URL
      // that the state reports.
      wizardHost.getBrowser().setActiveNode(project.getNode(state.getFrameUrl()), true);

    }
    catch (Exception e) {
      throw new VetoException(e.getMessage());
    }

  }

  public WizardPage invokeWizard(WizardHost host) {

    setWizardTitle(ApplicationStrings.getString(6));

    project = host.getBrowser().getProjectView().getActiveProject();
    if (project == null) {
      // With no open project, the project wizard is shown first, and the active project is read
      // again afterwards.
      new WizardDialog(host.getBrowser(), new JBProjectWizard()).show();
      project = host.getBrowser().getProjectView().getActiveProject();
    }//end if

    // Returning null here means no pages were added and the base wizard is never started.
    if (project == null)
      return null;

    state = new ApplicationState(project, host);

    namePage = new ApplicationWizardPage1(state);
    framePage = new ApplicationWizardPage2(state);

    addWizardPage(namePage);
    addWizardPage(framePage);

    return super.invokeWizard(host);
  }

  /**
   * The frame page gets its own help topic; every other page, which here is only the name page,
   * gets the general topic.
   */
  public void help(WizardPage page, WizardHost host) {
    if (page == framePage) {
      JBuilderHelp.TOPIC_WApplicationPage2.show(page.getPageComponent(host));
    }
    else {
      JBuilderHelp.TOPIC_WApplication.show(page.getPageComponent(host));
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    WizardManager.registerWizardAction(WIZARD_NewApplication);
  }

}
