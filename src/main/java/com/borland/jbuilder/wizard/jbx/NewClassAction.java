/*
 * Update action that owns no wizard of its own. A click is passed on to the shared
 * JbxWizards.WIZARD_NewClass action, and update enables it by the same JBProject test as
 * ClassWizardAction.
 */
package com.borland.jbuilder.wizard.jbx;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Action that forwards to the new class wizard action.
 */

class NewClassAction extends UpdateAction {

    NewClassAction(String name, char mt, String desc, Icon mediumIcon) {
        super(name, mt, desc, mediumIcon);
    }

    /**
     * The event is forwarded unchanged, so the target action sees the same source and can find the
     * same browser.
     */
    public void actionPerformed(ActionEvent e) {
        JbxWizards.WIZARD_NewClass.actionPerformed(e);
    }

    /**
     * Enabled only for a JBuilder project.
     * @param source Object
     */
    public void update(Object source) {
        Browser browser = Browser.findBrowser(source);
        ProjectView projectView = browser.getProjectView();
        Project project = projectView.getActiveProject();


        setEnabled((project != null) && (project instanceof JBProject));
    }
}
