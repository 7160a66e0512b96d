/*
 * Registers and runs a one-page wizard that generates an HTML client application from an IDL file.
 * invokeWizard() makes sure a JBuilder project is active, opening the project wizard if none is.
 * It then builds an ApplicationState for the page. finish() validates the state, sets the
 * HTML-client template values and generates the application. It also adds the ORB, JSP parser and
 * servlet classes to the class path before finishing. wizardCompleted() releases the page and the
 * state.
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

public class IdlGenHtmlClientWizard extends BasicWizard {
  private IdlGenHtmlClientWizardPage1 page;
  private ApplicationState appState;

  public static WizardAction WIZARD_NewHtmlClientApplicationFromIdl =
      new IdlGenHtmlClientAction(
      MessageBundle.getString(45),
      (MessageBundle.getString(46)).charAt(0),
      MessageBundle.getString(44),
      BrowserIcons.ICON_BLANK,
      new ImageIcon(ImageLoader.loadFromResource("images/HTMLCorbaClient.gif", IdlGenHtmlClientWizard.cachedClass==null?(cachedClass=loadClass("com.borland.jbuilder.wizard.idlappgen.IdlGenHtmlClientWizard")):IdlGenHtmlClientWizard.cachedClass)),
      true,
      MessageBundle.getString(37));

/**
 * Filled on first use by the icon initializer above and reused afterwards.
 */
static Class cachedClass;

/**
 * Turns a missing class into a NoClassDefFoundError, an unchecked error, so it can be used inside
 * a static initializer.
 */
static Class loadClass(String name)
{
  try
  {
    return Class.forName(name);
  }
  catch (ClassNotFoundException nodef)
  {
    throw new NoClassDefFoundError(nodef.getMessage());
  }
}

   /**
    * Runs the cleanup once; the page is shut down before the state it refers to.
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

      // A failed assertion or a null template engine vetoes the finish, and any exception here is
      // rethrown as a VetoException with its message. appState.finish() is outside the try.
      if (!appState.assert_()) {
        throw new VetoException();
      }

      templateEngine = appState.initializeTemplateEngine();
      if (templateEngine == null) {
        throw new VetoException();
      }

      templateEngine.put("HTMLClientPackageName", appState.getModulePackageName());

      templateEngine.put("HTMLClient", "true");
      templateEngine.put("WebInfoDirName", "Web-Inf");


      appState.createApplication(templateEngine);
      appState.addOrbToClassPath();
      appState.addToClassPath("com.sun.jsp.compiler.Parser");
      appState.addToClassPath("javax.servlet.Servlet");
    } catch (Exception ex) {
      throw new VetoException(ex.getMessage());
    }
    appState.finish();
  }

  public WizardPage invokeWizard(WizardHost host) {
    setWizardTitle(MessageBundle.getString(50));

    Project project = host.getBrowser().getProjectView().getActiveProject();
    // The project wizard dialog is shown and the active project re-read afterwards. If there is
    // still no JBuilder project, null is returned and no page is added.
    if (project == null || !(project instanceof JBProject)) {
       // There is no active JBuilder project; bring up the project wizard
       WizardDialog wd = new WizardDialog( host.getBrowser(), new JBProjectWizard());
       wd.show();
       project = host.getBrowser().getProjectView().getActiveProject();
    }

    if (project != null && project instanceof JBProject) {
       appState = new ApplicationState(project, host);
       appState.setModulePackageName("clienthtml");

       page = new IdlGenHtmlClientWizardPage1(appState);
       addWizardPage(page);
       return super.invokeWizard(host);
    }
    return null;
  }

  public void help(WizardPage currentPage, WizardHost host) {
    JBuilderHelp.TOPIC_WHtmlCorbaClient.show(currentPage.getPageComponent(host));
  }

  public static void initOpenTool(byte major, byte minor) {
    WizardManager.registerWizardAction(WIZARD_NewHtmlClientApplicationFromIdl);
  }

}
