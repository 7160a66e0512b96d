/*
 * Menu action for the resource wizard. Each invocation builds a fresh ResWizard, and update
 * enables the action only when the pro feature flag is on and the active node is a Java file in a
 * project of the expected type. The wizard's first page relies on that when it casts the node.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

class ResWizardAction extends WizardAction {
	ResWizardAction(String resTitle, char resTitleM, String resHint1,
			Icon iconStringWizard) {
		super(resTitle, resTitleM, resHint1, iconStringWizard);
	}

	/**
     * @see com.borland.primetime.wizard.WizardAction#createWizard()
     */
		protected Wizard createWizard() {
			return new ResWizard();
		}
    
    /**
     * Enables the action for Java files in JBuilder projects.
     */
        public void update(Object target) {
	    Node node = Browser.findBrowser(target).getActiveNode();
	    setEnabled(JBuilderInfo.isProEnabled() &&
			       (node instanceof JavaFileNode) &&
			       (node.getProject() instanceof JBProject));
        }
}
