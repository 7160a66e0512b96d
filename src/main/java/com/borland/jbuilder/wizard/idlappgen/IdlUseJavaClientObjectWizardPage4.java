/*
 * Used on the generation branch, where the user names only the field. Each time the page is
 * activated it proposes a field name built from the interface name in the shared ApplicationState.
 * This replaces whatever the user typed before going back and returning to the page. checkPage
 * never vetoes; it stores the trimmed value, or null when the field is blank.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IdlUseJavaClientObjectWizardPage4
	extends BasicWizardPage
{

	/**
	 * Created in the constructor before jbInit installs it.
	 */
	BorderLayout layout;
	JPanel panel;
	JLabel fieldNameLabel;
	JTextField fieldNameField;
	ApplicationState applicationState;

	private void jbInit()
		throws Exception
	{
		setPageTitle(MessageBundle.getString(36));
		setInstructions((new StringBuilder())
			.append(MessageBundle.getString(71))
			.append(MessageBundle.getString(72))
			.toString());
		setLargeIcon(IdlUseJavaClientObjectWizardPage1.ICON_USECORBASERVERWIZARD);
		setLayout(layout);
		panel.setLayout(new GridBagLayout());
		fieldNameLabel.setText(MessageBundle.getString(113));
		fieldNameLabel.setDisplayedMnemonic(MessageBundle.getString(114).charAt(0));
		fieldNameLabel.setLabelFor(fieldNameField);
		panel.add(fieldNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
		panel.add(fieldNameField, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
		add(panel, "North");
	}

	/**
	 * Clears references only; the page must not be used afterwards.
	 */
	public void shutDown()
	{
		applicationState = null;
		panel.removeAll();
		panel = null;
		fieldNameLabel = null;
		fieldNameField = null;
	}

	public void checkPage()
		throws VetoException
	{
		String fieldName = fieldNameField.getText();
		// A blank value becomes null, and the finish step then substitutes the default field name.
		if(fieldName != null && fieldName.trim().length() > 0)
			applicationState.setFieldName(fieldName.trim());
		else
			applicationState.setFieldName(null);
	}

	public void activated(WizardHost wizardHost)
	{
		super.activated(wizardHost);
		String iName = applicationState.getInterfaceName();
		if(iName != null)
		{
			// Only the simple interface name is used: "app.Bank" gives the prefix followed by
			// "Bank", while a name ending in a dot, such as "app.", leaves an empty name and falls
			// back to the default.
			int n = iName.lastIndexOf('.');
			if(n > 0)
				iName = iName.substring(n + 1);
			if(iName.length() > 0)
				fieldNameField.setText((new StringBuilder())
					.append(ApplicationState.fieldNamePrefix)
					.append(iName)
					.toString());
			else
				fieldNameField.setText(ApplicationState.defaultFieldName);
		} else
		{
			fieldNameField.setText(ApplicationState.defaultFieldName);
		}
	}

	public IdlUseJavaClientObjectWizardPage4(ApplicationState applicationState)
	{
		layout = new BorderLayout();
		panel = new JPanel();
		fieldNameLabel = new JLabel();
		fieldNameField = new JTextField();
		this.applicationState = applicationState;
		try
		{
			// A failure during setup is only printed, so the page can be returned partly built.
			jbInit();
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
		}
	}
}
