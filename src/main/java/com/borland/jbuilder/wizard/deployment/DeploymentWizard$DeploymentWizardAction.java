package com.borland.jbuilder.wizard.deployment;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

public class DeploymentWizard$DeploymentWizardAction extends WizardAction {
    protected Wizard createWizard() {
        return new DeploymentWizard();
    }

    public void update(Object context) {
        Browser browser = Browser.findBrowser(context);
        if (browser != null) {
            Project p = browser.getProjectView().getActiveProject();
            // Enabled only when Pro features are on and the active project is a JBProject other
            // than the default project. If no browser is found for the context, the action is
            // disabled.
            boolean b = JBuilderInfo.isProEnabled() && (p instanceof JBProject)
                    && (p != Browser.getDefaultProject());
            setEnabled(b);
        } else
            setEnabled(false);
    }

    public DeploymentWizard$DeploymentWizardAction() {
        // The mnemonic 'D' is fixed here rather than read from the messages.
        super(Messages.getString(29), 'D', Messages.getString(31),
              BrowserIcons.ICON_DEPLOYMENT_WIZARD);
        setGalleryWizard(false); // remove from gallery
    }
}
