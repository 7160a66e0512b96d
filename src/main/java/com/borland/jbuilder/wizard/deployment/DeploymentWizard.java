/*
 * Two-page wizard that deploys the active project using one DeploymentController shared by both
 * pages. invokeWizard gives the controller the active project and the dialog parent, then wires it
 * into each page before the base wizard starts. Finish checks the current page and deploys with a
 * mode chosen by the page it was pressed on. A static action registers the wizard and enables it
 * only for a non-default JBProject in a pro-enabled IDE.
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

/**
 * Wizard that deploys the active project.
 */
public class DeploymentWizard extends BasicWizard {

    private DeploymentController controller;
    private DeploymentPage1 page1;
    private DeploymentPage2 page2;

    @Override
    public void help(WizardPage wizardPage, WizardHost wizardHost) {
        JBuilderHelp.TOPIC_WDeployment.show(wizardPage.
                getPageComponent(wizardHost));
    }

    @Override
    public WizardPage finish(WizardPage wizardPage, WizardHost wizardHost) throws
            VetoException {
        this.wizardHost = wizardHost;
        // If the page check throws VetoException, deploy is skipped and the exception passes to
        // the host.
        checkPage(wizardPage);
        // Finish on page 1 passes 1, and any other page passes 2; for example, finishing from the
        // tree page deploys with 2.
        if (wizardPage == page1)
            controller.deploy(1);
        else
            controller.deploy(2);
        return null;
    }

    @Override
    public WizardPage invokeWizard(WizardHost wizardHost) {
        // The cast expects a JBProject; the action's update enables the wizard only when the
        // active project is one.
        JBProject project = (JBProject) wizardHost.getBrowser().getProjectView().
                getActiveProject();
        controller.setProject(project);
        controller.setParentComponent(wizardHost.getDialogParent());
        // Both pages are wired only after the controller has its project, because setController
        // registers their panels with it.
        page1.setController(controller);
        page2.setController(controller);
        return super.invokeWizard(wizardHost);
    }

    public DeploymentWizard() {
        controller = new DeploymentController();
        page1 = new DeploymentPage1();
        page2 = new DeploymentPage2();
        setWizardTitle(Messages.getString(30));
        addWizardPage(page1);
        addWizardPage(page2);
    }

    public static void initOpenTool(byte major, byte minor) {
        WizardManager.registerWizardAction(new DeploymentWizardAction());
    }

    public static class DeploymentWizardAction extends WizardAction {
        protected Wizard createWizard() {
            return new DeploymentWizard();
        }

        public void update(Object context) {
            Browser browser = Browser.findBrowser(context);
            if (browser != null) {
                Project p = browser.getProjectView().getActiveProject();
                // Disabled for the browser's default project, for any project that is not a
                // JBProject, when pro is off, and when no browser is found for the context.
                boolean b = JBuilderInfo.isProEnabled() && (p instanceof JBProject)
                        && (p != Browser.getDefaultProject());
                setEnabled(b);
            } else
                setEnabled(false);
        }

        public DeploymentWizardAction() {
            super(Messages.getString(29), 'D', Messages.getString(31),
                  BrowserIcons.ICON_DEPLOYMENT_WIZARD);
            setGalleryWizard(false); // remove from gallery
        }
    }
}
