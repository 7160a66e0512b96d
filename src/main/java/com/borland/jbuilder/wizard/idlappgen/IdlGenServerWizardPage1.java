/*
 * Shows an IdlAndPackage panel above a single checkbox, and writes the checkbox choice into the
 * shared ApplicationState when the page is accepted. The constructor stores the ApplicationState
 * before jbInit runs, because jbInit builds the IdlAndPackage panel from it. The page forwards
 * activation and deactivation to that panel. checkPage uses the panel's deactivated(true) result
 * as validation and vetoes the page change when it returns false. After shutDown the page holds no
 * references and must not be used again.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

public class IdlGenServerWizardPage1
	extends BasicWizardPage
{

	/**
	 * Caches this page's Class object; the static initializer fills it through class$ on first use
	 * and passes it to the image loader as the anchor for resolving the resource path.
	 */
	static Class com$borland$jbuilder$wizard$idlappgen$IdlGenServerWizardPage1;
	/**
	 * Large banner icon, loaded once when the class initializes.
	 */
	public static final Icon ICON_GENSERVERWIZARD;
	private JCheckBox serverUICheckBox;
	private IdlAndPackage idlAndPackage;
	private ApplicationState applicationState;

	public void shutDown()
	{
		// The panel is shut down before its reference is dropped, so shutDown must be the last
		// call on this page.
		idlAndPackage.shutDown();
		idlAndPackage = null;
		serverUICheckBox = null;
		applicationState = null;
		removeAll();
	}

	private void jbInit()
		throws Exception
	{
		setPageTitle(MessageBundle.getString(33));
		setInstructions((new StringBuilder())
			.append(MessageBundle.getString(65))
			.append(MessageBundle.getString(66))
			.toString());
		setLargeIcon(ICON_GENSERVERWIZARD);
		setLayout(new GridBagLayout());
		// Needs applicationState to be assigned already, which the constructor does before calling
		// jbInit.
		idlAndPackage = new IdlAndPackage(applicationState);
		serverUICheckBox.setText(MessageBundle.getString(40));
		serverUICheckBox.setMnemonic(MessageBundle.getString(41).charAt(0));
		// Checked by default, so the server UI option stays on unless the user clears it.
		serverUICheckBox.setSelected(true);
		add(idlAndPackage, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
		add(serverUICheckBox, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(0, 2, 4, 2), 0, 0));
		// An empty filler with weight 1.0 on both axes takes up the spare space, which keeps the
		// two rows above packed at the top.
		add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void checkPage()
		throws VetoException
	{
		super.checkPage();
		// On a false result the veto is thrown before setServerUI, so a rejected page leaves the
		// state unchanged.
		if(!idlAndPackage.deactivated(true))
			throw new VetoException();
		applicationState.setServerUI(serverUICheckBox.isSelected());
	}

	public void deactivated()
	{
		// Passes false, unlike checkPage, and ignores the result, so leaving the page this way
		// never vetoes.
		idlAndPackage.deactivated(false);
	}

	public void activated(WizardHost host)
	{
		super.activated(host);
		idlAndPackage.activated();
	}

	static
	{
		Class pageClass = com$borland$jbuilder$wizard$idlappgen$IdlGenServerWizardPage1 == null ? (com$borland$jbuilder$wizard$idlappgen$IdlGenServerWizardPage1 = class$("com.borland.jbuilder.wizard.idlappgen.IdlGenServerWizardPage1")) : com$borland$jbuilder$wizard$idlappgen$IdlGenServerWizardPage1;
		ICON_GENSERVERWIZARD = new ImageIcon(ImageLoader.loadFromResource("images/CorbaServerApplicationWizardLarge.gif", pageClass));
	}

	public IdlGenServerWizardPage1(ApplicationState applicationState)
	{
		serverUICheckBox = new JCheckBox();
		this.applicationState = applicationState;
		try
		{
			// Exceptions are only printed, so construction still succeeds even if setup stopped
			// partway.
			jbInit();
		}
		catch(Exception e)
		{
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
