/*
 * Menu action that creates a DialogWizard through createWizard and enables itself from the
 * browser's active project.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Action that launches the dialog wizard.
 */

class DialogWizardAction extends WizardAction {

    DialogWizardAction(String name, char mt, String desc, Icon mediumIcon, Icon largeIcon, boolean addToFavoritesMenu) {
        super(name, mt, desc, mediumIcon, largeIcon, addToFavoritesMenu);
    }

    protected Wizard createWizard() {
        return new DialogWizard();
    }

    /**
     * Looks up the browser for the source, then the active project of its project view.
     */
    public void update(Object source) {
        Browser browser = Browser.findBrowser(source);
        ProjectView projectView = browser.getProjectView();
        Project project = projectView.getActiveProject();

        // Both conditions must hold: isProEnabled must return true and the active project must be
        // a JBProject. A null project disables the action.
        setEnabled(JBuilderInfo.isProEnabled() && (project != null) && (project instanceof JBProject));
    }

}
