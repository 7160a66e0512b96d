/*
 * Adds a client-object field to the active Java file, and can first generate the client class.
 * invokeWizard makes sure a project is open, offering the project wizard if needed. It then builds
 * one shared ApplicationState and four pages, and starts with usePage1 followed by wizardPage3.
 * When usePage1 is accepted, checkPage rebuilds the remaining pages: genClientPage1 and
 * wizardPage4 when a class must be generated, or wizardPage3 for an existing class. finish runs
 * the optional generator and then IdlUseJavaClientObjectFinish. wizardCompleted shuts every page
 * down.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.project.JBProjectWizard;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardManager;
import com.borland.primetime.wizard.WizardPage;

public class IdlUseJavaClientObjectWizard extends BasicWizard
{

	private IdlUseJavaClientObjectWizardPage4 wizardPage4;
	private IdlUseJavaClientObjectWizardPage3 wizardPage3;
	private IdlGenJavaClientObjectWizardPage1 genClientPage1;
	private IdlUseJavaClientObjectWizardPage1 usePage1;
	private ApplicationState applicationState;
	public static WizardAction WIZARD_NewUseJavaClientObjectFromIdl;

	public void wizardCompleted()
	{
		// The guard skips the cleanup when invokeWizard never built any pages, and also when the
		// cleanup has already run.
		if(applicationState != null)
		{
			usePage1.shutDown();
			usePage1 = null;
			genClientPage1.shutDown();
			genClientPage1 = null;
			wizardPage3.shutDown();
			wizardPage3 = null;
			wizardPage4.shutDown();
			wizardPage4 = null;
			applicationState.shutDown();
			applicationState = null;
		}
	}

	protected void finish()
		throws VetoException
	{
		try
		{
			// Generation runs before commit, so the generated class exists when the field is
			// added.
			if(usePage1.isNeedCreateBean())
			{
				IdlGenJavaClientObjectFinish genObjFinish = new IdlGenJavaClientObjectFinish(applicationState);
				genObjFinish.finish(false);
			}
			IdlUseJavaClientObjectFinish finish = new IdlUseJavaClientObjectFinish(applicationState);
			finish.commit();
		}
		catch(Exception e)
		{
			// Any failure, including the IllegalArgumentException from showError, becomes a veto
			// that keeps the wizard open and skips applicationState.finish.
			throw new VetoException();
		}
		applicationState.finish();
	}

	protected void checkPage(WizardPage page)
		throws VetoException
	{
		super.checkPage(page);
		if(page == usePage1)
		{
			// Clears any IDL file name left from an earlier pass. It then removes every later page
			// before re-adding the branch that matches the checkbox, so going back and toggling
			// never leaves both branches in the sequence.
			applicationState.setIdlFileName(null);
			removeWizardPage(genClientPage1);
			removeWizardPage(wizardPage3);
			removeWizardPage(wizardPage4);
			if(usePage1.isNeedCreateBean())
			{
				addWizardPage(genClientPage1);
				addWizardPage(wizardPage4);
			} else
			{
				addWizardPage(wizardPage3);
			}
		}
	}

	public WizardPage invokeWizard(WizardHost host)
	{
		setWizardTitle(MessageBundle.getString(55));
		Browser browser = host.getBrowser();
		Project project = browser.getProjectView().getActiveProject();
		// When no JBProject is active, the project wizard is shown and the active project is read
		// again afterwards; if there is still none, invokeWizard returns null and no wizard runs.
		if(project == null || !(project instanceof JBProject))
		{
			WizardDialog dialog = new WizardDialog(host.getBrowser(), new JBProjectWizard());
			dialog.show();
			project = host.getBrowser().getProjectView().getActiveProject();
		}
		if(project != null && project instanceof JBProject)
		{
			applicationState = new ApplicationState(project, host);
			usePage1 = new IdlUseJavaClientObjectWizardPage1(applicationState);
			genClientPage1 = new IdlGenJavaClientObjectWizardPage1(applicationState);
			wizardPage3 = new IdlUseJavaClientObjectWizardPage3(applicationState);
			wizardPage4 = new IdlUseJavaClientObjectWizardPage4(applicationState);
			addWizardPage(usePage1);
			// wizardPage3 is the initial second page; checkPage replaces it when a class has to be
			// generated.
			addWizardPage(wizardPage3);
			return super.invokeWizard(host);
		} else
		{
			return null;
		}
	}

	public void help(WizardPage page, WizardHost host)
	{
		JBuilderHelp.TOPIC_WUseCorbaClientBean.show(page.getPageComponent(host));
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion)
	{
		WizardManager.registerWizardAction(WIZARD_NewUseJavaClientObjectFromIdl);
	}

	public IdlUseJavaClientObjectWizard()
	{
	}

	static 
	{
		// The action is created once when the class loads, and initOpenTool registers it.
		WIZARD_NewUseJavaClientObjectFromIdl = new IdlUseJavaClientObjectAction(MessageBundle.getString(111), MessageBundle.getString(112).charAt(0), MessageBundle.getString(110), BrowserIcons.ICON_BLANK, BrowserIcons.ICON_BLANK, false);
	}
}
