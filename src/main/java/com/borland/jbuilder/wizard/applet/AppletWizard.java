/*
 * Drives the applet wizard. invokeWizard finds or creates an active project, builds one
 * AppletState shared by three pages, and adds the pages in order. finish copies every page's
 * controls into that state before the output is checked. Finish is refused with VetoException on a
 * non-numeric size, on a declined overwrite of an existing HTML file, or when state.assert_()
 * returns false. Help topics are chosen per page, and a static action registered through
 * initOpenTool makes the wizard available.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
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

import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class AppletWizard extends BasicWizard
{
	static Class appletClass;
	/** the current project */
	private Project project;
	/** the applet state */
	private AppletState state;
	/** the class name page */
	AppletWizardPage1 page1;
	/** the parameters page */
	AppletWizardPage2 page2;
	/** the html page settings page */
	AppletWizardPage3 page3;

	/**
	 * Reads every control directly, so the state matches the pages as they stand when Finish is
	 * pressed, whichever page is showing.
	 */
	protected void finish()
		throws VetoException
	{
		try
		{
			String[][] parms = page2.getParamData();
			state.setParameters(parms);
			state.setClassName(page1.classNameField.getText());
			state.setPackageName(page1.packageField.getText());
			// Combo index 0 is javax.swing.JApplet on the first page, so index 0 means a Swing
			// applet.
			state.setUsesSwing(page1.baseClassCombo.getSelectedIndex() == 0);
			state.setHasMain(page1.mainCheck.isSelected());
			state.setHasStdMethods(page1.stdMethodsCheck.isSelected());
			state.setHasHeader(page1.headerCheck.isSelected());
			state.setPageTitle(page3.pageTitleField.getText());
			state.setCodebase(page3.codebaseField.getText());
			state.setAppletName(page3.appletNameField.getText());
			state.setHasHtmlPage(AppletWizardPage3.getHtmlCheckBox(page3).isSelected());
			try
			{
				// All four parses share one handler. A non-numeric entry is reported and Finish
				// is refused, so the page stays open.
				state.setWidth(Integer.parseInt(page3.widthField.getText()));
				state.setHeight(Integer.parseInt(page3.heightField.getText()));
				state.setVSpace(Integer.parseInt(page3.vSpaceField.getText()));
				state.setHSpace(Integer.parseInt(page3.hSpaceField.getText()));
			}
			catch (NumberFormatException e)
			{
				// Example: width text "12a" makes parseInt throw, and the exception message is
				// shown anchored on the width field. Any size parsed before the failing one is
				// already stored in state.
				JOptionPane.showMessageDialog(page3.widthField, e.getMessage());
				throw new VetoException();
			}
			state.setAlign( (String) page3.alignBox.getSelectedItem());
			if (state.getHasHtmlPage())
			{
				// The HTML path is resolved and checked only when an HTML page is wanted;
				// declining the overwrite prompt vetoes Finish.
				String s = state.resolveHtmlFile();
				if (new File(s).exists())
				{
					if (!OverWriteCheck.confirm(state.getHost(), s))
					{
						throw new VetoException();
					}
				}
			}
			// A false result has already shown its error; the page stays open.
			if (!state.assert_())
				throw new VetoException();

		}
		catch (VetoException ex)
		{
			// Rethrown so the general Exception handler below does not swallow the veto.
			throw ex;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Offers the project wizard when no project is active, then reads the active project again; if
	 * there is still none, returns null without building state or pages.
	 */
	public WizardPage invokeWizard(WizardHost wizardHost)
	{
		setWizardTitle(ResourceStrings.getString(3));
		project = wizardHost.getBrowser().getProjectView().getActiveProject();
		if (project == null)
		{
			new WizardDialog(wizardHost.getBrowser(), new JBProjectWizard()).show();
			project = wizardHost.getBrowser().getProjectView().getActiveProject();
		}
		if (project == null) return null;
		// All three pages share this one state object, which is how values pass between them.
		state = new AppletState(project, wizardHost);
		page1 = new AppletWizardPage1(state);
		page2 = new AppletWizardPage2(state);
		page3 = new AppletWizardPage3(state);
		addWizardPage(page1);
		addWizardPage(page2);
		addWizardPage(page3);
		return super.invokeWizard(wizardHost);
	}

	/**
	 * change the help topic based on the current page
	 */
	public void help(WizardPage page, WizardHost host)
	{
		// Page one, and any page other than the second and third, falls through to the general
		// applet topic.
		if (page == page3)
		{
			JBuilderHelp.TOPIC_WAppletPage3.show(page.getPageComponent(host));
		}
		else if (page == page2)
		{
			JBuilderHelp.TOPIC_WAppletPage2.show(page.getPageComponent(host));
		}
		else
		{
			JBuilderHelp.TOPIC_WApplet.show(page.getPageComponent(host));
		}
	}

	/**
	 * Built during class initialization; the class passed for the large icon is resolved through
	 * loadClass on first use and cached in appletClass.
	 */
	public static WizardAction WIZARD_NewApplet = new AppletWizardAction(
		ResourceStrings.getString(1),
		ResourceStrings.getString(2).charAt(0),
		ResourceStrings.getString(24),
		BrowserIcons.ICON_BLANK,
		new ImageIcon(ImageLoader.loadFromResource(
			"AppletWizard.gif",
			(appletClass == null ? appletClass = loadClass("com.borland.jbuilder.wizard.applet.AppletWizard") : appletClass))),
		true);



	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError so the method can be
	 * called from a static field initializer.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion)
	{
		// Registers the static action with the wizard manager.
		WizardManager.registerWizardAction(WIZARD_NewApplet);
	}

}
