/*
 * Runs the new-servlet wizard: it ensures a project is open, builds one ServletState shared by
 * three pages, and on finish copies the page controls into that state. initOpenTool registers the
 * static action that starts the wizard, and help chooses a topic by which page is shown.
 * invokeWizard must run first, since finish and help read the pages it creates.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.jbuilder.JBuilderHelp;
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

public class ServletWizard extends BasicWizard
{
	/**
	 * Cached class used only to load the icon resource; classForName resolves it on first use.
	 */
	static Class wizardClass;
	ServletWizardPage3 page3;
	ServletWizardPage2 page2;
	ServletWizardPage1 page1;

	private Project project;
	private ServletState state;

	/**
	 * Built when the class loads; its mnemonic is the first character of string 55, and its icon
	 * is loaded relative to this class.
	 */
	public static WizardAction WIZARD_NewServlet = new ServletWizardAction(	ServletStrings.getString(52),
																				ServletStrings.getString(55).charAt(0),
																				ServletStrings.getString(16),
																				BrowserIcons.ICON_BLANK,
																				new ImageIcon(ImageLoader.loadFromResource("ServletWizard.gif",wizardClass == null ? (wizardClass = classForName("com.borland.jbuilder.wizard.servlet.ServletWizard")) : wizardClass)),
																				true);

	/**
	 * Turns a ClassNotFoundException into a NoClassDefFoundError, so a failed lookup during static
	 * initialisation surfaces as a linkage error.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	/**
	 * Reads the controls of all three pages, so all of them must exist. Any exception, a
	 * VetoException from assert_ included, is printed and swallowed, so this method returns
	 * without throwing.
	 */
	protected void finish() throws VetoException
	{
		try
		{
			state.setWantsThreadInterface(page1.threadCheck.isSelected());
			state.setWantsPostMethod(page1.postCheck.isSelected());
			state.setWantsGetMethod(page1.getCheck.isSelected());
			state.setWantsPutMethod(page1.putCheck.isSelected());
			state.setWantsDeleteMethod(page1.deleteCheck.isSelected());
			state.setWantsSHTML(page2.shtmlCheck.isSelected());

			state.setWantsServletTag(page2.servletTagCheck.isSelected());

			state.setWantsARef(page2.arefCheck.isSelected());

			state.setBkColor(page2.colorCombo.getSelectedColor());

			state.setParameters(page3.getParamData());

			state.assert_();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public WizardPage invokeWizard(WizardHost wizardHost)
	{


		setWizardTitle(ServletStrings.getString(56));

		project = wizardHost.getBrowser().getProjectView().getActiveProject();
		// With no active project, the project wizard is shown first and the active project is read
		// again. If there is still none, null is returned and no pages are built.
		if (project == null)
		{
			new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard()).show();
			project = wizardHost.getBrowser().getProjectView().getActiveProject();
		}
		if (project == null)
			return null;

		state = new ServletState(project,wizardHost);

		page1 = new ServletWizardPage1(state);
		addWizardPage(page1);

		page2 = new ServletWizardPage2(state);
		addWizardPage(page2);

		page3 = new ServletWizardPage3(state);
		addWizardPage(page3);


		return super.invokeWizard(wizardHost);
	}

	public void help(WizardPage currentPage, WizardHost wizardHost)
	{
		if (currentPage == page3)
			JBuilderHelp.TOPIC_WServletWizardPage3.show(currentPage.getPageComponent(wizardHost));
		else if (currentPage == page2)
			JBuilderHelp.TOPIC_WServletWizardPage2.show(currentPage.getPageComponent(wizardHost));
		else
			JBuilderHelp.TOPIC_WServletWizard.show(currentPage.getPageComponent(wizardHost));

	}

	public static void initOpenTool(byte major, byte minor) {
		WizardManager.registerWizardAction(WIZARD_NewServlet);
	}

}
