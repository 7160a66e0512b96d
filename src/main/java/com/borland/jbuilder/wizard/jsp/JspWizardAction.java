/*
 * Menu action for the JSP wizard: it enables itself only when JSP runtime classes are available
 * and the enterprise edition is enabled, and it builds the wizard when invoked.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.runtime.JspRunner;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * An action which opens the JSP wizard.
 */
class JspWizardAction extends WizardAction {

	JspWizardAction(String label, char hotKey, String description, Icon icon, Icon rolloverIcon,
			boolean deleteFilesDefault, String helpTopic) {
		super(label, hotKey, description, icon, rolloverIcon, deleteFilesDefault, helpTopic);
	}

	public void update(Object context) {
		// Both checks must pass for the action to be enabled; the context argument plays no part
		// in the result.
		setEnabled(JspRunner.haveJspClasses() && JBuilderInfo.isEntEnabled());
	}

	protected Wizard createWizard() {
		// A new JspWizard is created on every call rather than reused.
		return new JspWizard();
	}
}
