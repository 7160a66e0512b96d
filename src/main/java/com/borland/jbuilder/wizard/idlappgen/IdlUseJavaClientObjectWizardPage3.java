/*
 * Lets the user name an existing class, either typed in or chosen in a package browser, together
 * with the field name to use for it. Browsing fills both text fields and derives the field name
 * from the chosen class name. checkPage trims both values into the shared ApplicationState and
 * vetoes with an error dialog when the class name is blank. A blank field name is stored as null,
 * and the finish step then uses the default name instead.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.jbuilder.ide.PackageBrowserTree;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class IdlUseJavaClientObjectWizardPage3
	extends BasicWizardPage
	implements ActionListener
{

	JPanel panel;
	JLabel classNameLabel;
	JTextField classNameField;
	JButton browseButton;
	JLabel fieldNameLabel;
	JTextField fieldNameField;
	ApplicationState applicationState;

	public void shutDown()
	{
		applicationState = null;
		panel.removeAll();
		panel = null;
		classNameLabel = null;
		classNameField = null;
		fieldNameLabel = null;
		fieldNameField = null;
		removeAll();
	}

	private void jbInit()
		throws Exception
	{
		setPageTitle(MessageBundle.getString(32));
		setInstructions((new StringBuilder())
			.append(MessageBundle.getString(69))
			.append(MessageBundle.getString(70))
			.toString());
		setLargeIcon(IdlUseJavaClientObjectWizardPage1.ICON_USECORBASERVERWIZARD);
		setLayout(new BorderLayout());
		panel.setLayout(new GridBagLayout());
		classNameLabel.setText(MessageBundle.getString(108));
		classNameLabel.setDisplayedMnemonic(MessageBundle.getString(109).charAt(0));
		classNameLabel.setLabelFor(classNameField);
		// The button icon is loaded relative to this page's class.
		Image image = ImageLoader.loadFromResource("images/dotdotdot.gif", this, getClass());
		browseButton.setIcon(new ImageIcon(image));
		// The page itself is the listener, and actionPerformed filters events by source.
		browseButton.addActionListener(this);
		panel.add(classNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
		// A nested panel lets the text field stretch while the browse button keeps its own width
		// beside it.
		JPanel pp = new JPanel(new GridBagLayout());
		pp.add(classNameField, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
		pp.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panel.add(pp, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
		fieldNameLabel.setText(MessageBundle.getString(113));
		fieldNameLabel.setDisplayedMnemonic(MessageBundle.getString(114).charAt(0));
		fieldNameLabel.setLabelFor(fieldNameField);
		panel.add(fieldNameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, 
			GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
		panel.add(fieldNameField, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.NORTH, 
			GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));
		add(panel, "North");
	}

	private void browseForClass()
	{
		JBProject activeProject = applicationState.getProject();
		String templatePackageName = activeProject.getDisplayName();
		int end;
		// The starting package is the project display name up to its first dot, e.g. "demo.jpx"
		// gives "demo"; a name with no dot, or one starting with a dot, is used whole.
		if((end = templatePackageName.indexOf('.')) > 0)
			templatePackageName = templatePackageName.substring(0, end);
		String selectedName = PackageBrowserTree.browseClass(activeProject, wizardHost.getDialogParent(), MessageBundle.getString(1), templatePackageName);
		// A null result leaves both fields unchanged.
		if(selectedName != null)
		{
			// The state is set right away, but checkPage overwrites it from the text field, so
			// manual edits after browsing take effect.
			applicationState.setClassName(selectedName);
			classNameField.setText(selectedName);
			String newField = ApplicationState.defaultFieldName;
			// Only the simple name after the last dot is used to derive the field name.
			int n = selectedName.lastIndexOf('.');
			if(n > 0)
				selectedName = selectedName.substring(n + 1);
			// When the suffix appears after the first character, the field name becomes the prefix
			// plus the text before the last occurrence of the suffix; with prefix P and suffix S,
			// "app.FooS" gives "PFoo". Otherwise the default field name is kept.
			if(selectedName.indexOf(ApplicationState.classNameSuffix) > 0)
				newField = (new StringBuilder())
					.append(ApplicationState.fieldNamePrefix)
					.append(selectedName.substring(0, selectedName.lastIndexOf(ApplicationState.classNameSuffix)))
					.toString();
			fieldNameField.setText(newField);
		}
	}

	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource() == browseButton)
			browseForClass();
	}

	public void checkPage()
		throws VetoException
	{
		super.checkPage();
		String error = null;
		String className = classNameField.getText();
		if(className != null && className.trim().length() > 0)
			applicationState.setClassName(className.trim());
		else
			error = MessageBundle.getString(78);
		String fieldName = fieldNameField.getText();
		// The field name is optional; a blank one is stored as null.
		if(fieldName != null && fieldName.trim().length() > 0)
			applicationState.setFieldName(fieldName.trim());
		else
			applicationState.setFieldName(null);
		// Both values are stored before the check, so the field name is recorded even when the
		// page is vetoed.
		if(error != null)
		{
			JOptionPane.showMessageDialog(applicationState.getDialogParent(), error, MessageBundle.getString(38), JOptionPane.ERROR_MESSAGE, null);
			throw new VetoException();
		} else
		{
			return;
		}
	}

	public void activated(WizardHost wizardHost)
	{
		super.activated(wizardHost);
	}

	public IdlUseJavaClientObjectWizardPage3(ApplicationState applicationState)
	{
		panel = new JPanel();
		classNameLabel = new JLabel();
		classNameField = new JTextField();
		browseButton = new JButton();
		fieldNameLabel = new JLabel();
		fieldNameField = new JTextField();
		this.applicationState = applicationState;
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
