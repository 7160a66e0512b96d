/*
 * Wizard action that builds a new DataModuleWizard each time the wizard is started. It enables
 * itself only when the browser found for the given object has an active JBuilder project and
 * JBuilderInfo.isProEnabled() returns true.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * WizardAction implementation class for creating a new DataModule.
 */

class DataModuleAction
	extends WizardAction
{
	DataModuleAction(
		 String name,
		 char mnemonic,
		 String helpText,
		 Icon smallIcon,
		 Icon largeIcon,
		 boolean addOkCancelButtons)
	{
		super(name, mnemonic, helpText, smallIcon, largeIcon,
			  addOkCancelButtons);
	}

	protected Wizard createWizard()
	{
		return new DataModuleWizard()
			;
	}

	public void update(Object s)
	{
		Browser browser = Browser.findBrowser(s);
		// All three conditions must hold; the instanceof test alone would already reject a null
		// project.
		Project project = browser.getProjectView().getActiveProject();
		// Must have an active project.
		setEnabled(project != null &&
				   project instanceof JBProject &&
				   JBuilderInfo.isProEnabled());
	}
}
