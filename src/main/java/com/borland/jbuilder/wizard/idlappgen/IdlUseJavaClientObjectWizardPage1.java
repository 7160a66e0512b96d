/*
 * Asks a single question: does the user already have the client class? isNeedCreateBean returns
 * the inverse of the checkbox. The wizard reads it both in checkPage, to choose which pages
 * follow, and in finish, to decide whether to generate the class first. The large icon this page
 * loads is shared by pages 3 and 4 of the same wizard.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class IdlUseJavaClientObjectWizardPage1
	extends BasicWizardPage
{

	/**
	 * Caches this page's Class object; the static initializer fills it through class$ and uses it
	 * as the anchor for loading the icon resource.
	 */
	static Class com$borland$jbuilder$wizard$idlappgen$IdlUseJavaClientObjectWizardPage1;
	/**
	 * Read directly by IdlUseJavaClientObjectWizardPage3 and IdlUseJavaClientObjectWizardPage4, so
	 * it must be initialized before those pages are built.
	 */
	public static final Icon ICON_USECORBASERVERWIZARD;
	JPanel panel;
	JCheckBox existingBeanCheckBox;
	ApplicationState applicationState;

	public void shutDown()
	{
		applicationState = null;
		// The panel's children are removed before the reference is dropped; the page must not be
		// used after shutDown.
		panel.removeAll();
		panel = null;
		existingBeanCheckBox = null;
		removeAll();
	}

	private void jbInit()
		throws Exception
	{
		setPageTitle(MessageBundle.getString(101));
		setInstructions((new StringBuilder())
			.append(MessageBundle.getString(67))
			.append(MessageBundle.getString(68))
			.toString());
		setLargeIcon(ICON_USECORBASERVERWIZARD);
		setLayout(new BorderLayout());
		panel.setLayout(new GridBagLayout());
		existingBeanCheckBox.setText(MessageBundle.getString(28));
		existingBeanCheckBox.setMnemonic(MessageBundle.getString(29).charAt(0));
		// Unchecked by default, so isNeedCreateBean starts out true and the wizard takes the
		// generation branch unless the user checks the box.
		existingBeanCheckBox.setSelected(false);
		panel.add(existingBeanCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 6), 0, 0));
		// Placing the panel North keeps it at its preferred height at the top of the page.
		add(panel, "North");
	}

	public boolean isNeedCreateBean()
	{
		// True when the box is cleared, meaning the class still has to be generated.
		return !existingBeanCheckBox.isSelected();
	}

	static 
	{
		Class pageClass = com$borland$jbuilder$wizard$idlappgen$IdlUseJavaClientObjectWizardPage1 == null ? (com$borland$jbuilder$wizard$idlappgen$IdlUseJavaClientObjectWizardPage1 = class$("com.borland.jbuilder.wizard.idlappgen.IdlUseJavaClientObjectWizardPage1")) : com$borland$jbuilder$wizard$idlappgen$IdlUseJavaClientObjectWizardPage1;
		ICON_USECORBASERVERWIZARD = new ImageIcon(ImageLoader.loadFromResource("images/UseCorbaServerWizardLarge.gif", pageClass));
	}

	public IdlUseJavaClientObjectWizardPage1(ApplicationState applicationState)
	{
		panel = new JPanel();
		existingBeanCheckBox = new JCheckBox();
		this.applicationState = applicationState;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// A failure during setup is only printed, so the page can be returned partly built.
			e.printStackTrace();
		}
	}

	static Class class$(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
