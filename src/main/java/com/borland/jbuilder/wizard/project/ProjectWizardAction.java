/*
 * Supplies the action that opens the project wizard. Both constructors pass their arguments
 * straight to WizardAction, and createWizard hands it a JBProjectWizard.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Action which displays the project wizard.
 */
class ProjectWizardAction extends WizardAction {

    ProjectWizardAction(String label, char mnemonic,
                        String tooltipText, Icon smallIcon, Icon largeIcon,
                        boolean visibleInMenu) {
        super(label, mnemonic, tooltipText, smallIcon, largeIcon, visibleInMenu);
    }

    ProjectWizardAction(String label, char mnemonic, String tooltipText, Icon smallIcon) {
        super(label, mnemonic, tooltipText, smallIcon);
    }

    /**
     * Builds a new wizard instance on each call rather than reusing one.
     */
    protected Wizard createWizard() {
        JBProjectWizard wizard = new JBProjectWizard();
        return wizard;
    }
}
