/*
 * First applet wizard page: package and class name fields, a base class choice and three option
 * checkboxes. Every edit to either name field runs updateStatus. updateStatus validates the
 * trimmed package, then the class name, enables or disables Next and Finish, and writes either an
 * error text or the target source path into the status label. activated loads all controls from
 * the shared AppletState, and deactivated writes back the combo and checkboxes. The two names
 * reach the state only in checkPage, which repeats the validation with error dialogs, vetoes on
 * failure and asks before overwriting an existing source file.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class AppletWizardPage1 extends BasicWizardPage implements DocumentListener
{
	/**
	 * Cached class reference for loading the large icon; set by loadClass on first use.
	 */
	static Class pageClass;
	JCheckBox stdMethodsCheck;
	JCheckBox mainCheck;
	JCheckBox headerCheck;

	JComboBox baseClassCombo;
	JLabel baseClassLabel;
	JLabel statusLabel;
	JLabel hintLabel;
	JTextField classNameField;
	JLabel classNameLabel;
	JTextField packageField;
	JLabel packageLabel;

	GridBagLayout layout = new GridBagLayout();

	static public final Icon ICON_APPLETWIZARD =
		new ImageIcon(ImageLoader.loadFromResource(
			"AppletWizardLarge.gif",
			(pageClass == null ? pageClass = loadClass(
				"com.borland.jbuilder.wizard.applet.AppletWizardPage1") : pageClass)));

	private AppletState state;

	public AppletWizardPage1(AppletState astate)
	{
		packageLabel = new JLabel();
		packageField = new JTextField();
		classNameLabel = new JLabel();
		classNameField = new JTextField();
		hintLabel = new JLabel();
		statusLabel = new JLabel();
		baseClassLabel = new JLabel();
		// Index 0 must stay JApplet: activated and deactivated map index 0 to usesSwing true and
		// index 1 to false.
		baseClassCombo = new JComboBox(new Object[] {"javax.swing.JApplet", "java.applet.Applet"});
		headerCheck = new JCheckBox();
		mainCheck = new JCheckBox();
		stdMethodsCheck = new JCheckBox();
		state = astate;
		try
		{
			this.jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		// Listeners are attached before any text is set, so every later setText, including those
		// in activated, reruns updateStatus.
		classNameField.getDocument().addDocumentListener(this);
		packageField.getDocument().addDocumentListener(this);

		setPageTitle(ResourceStrings.getString(29));
		setInstructions(
			ResourceStrings.getString(37) +
			ResourceStrings.getString(38));
		setLargeIcon(ICON_APPLETWIZARD);

		packageLabel.setText(ResourceStrings.getString(51));
		classNameLabel.setText(ResourceStrings.getString(23));
		statusLabel.setFont(classNameField.getFont());
		statusLabel.setText(ResourceStrings.getString(27));

		baseClassLabel.setText(ResourceStrings.getString(4));
		headerCheck.setText(ResourceStrings.getString(35));
		// Defaults only; activated overwrites all three from the state each time the page is
		// shown.
		headerCheck.setSelected(true);
		mainCheck.setText(ResourceStrings.getString(65));
		mainCheck.setSelected(true);
		stdMethodsCheck.setText(ResourceStrings.getString(34));
		stdMethodsCheck.setSelected(true);

		setLayout(layout);

		add(packageLabel,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 2, 4, 6), 0, 0));
		add(packageField,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(2, 2, 4, 2), 0, 0));
		add(classNameLabel,
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 2, 4, 6), 0, 0));
		add(classNameField,
				new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 4, 2), 0, 0));

		add(baseClassLabel,
			new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(2, 2, 4, 6), 0, 0));

		add(baseClassCombo,
				new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(2, 2, 4, 2), 0, 0));

		add(headerCheck,
			new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
			, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(0, 2, 4, 4), 0, 0));
		add(mainCheck,
			new GridBagConstraints(0, 6, 2, 1, 1.0, 0.0
			, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(0, 2, 4, 4), 0, 0));
		add(stdMethodsCheck,
			new GridBagConstraints(0, 7, 2, 1, 1.0, 0.0
			, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
			new Insets(0, 2, 4, 4), 0, 0));
		// Empty filler with weighty 1.0 that takes all spare height, keeping the controls packed
		// at the top.
		add(new JPanel(),
				new GridBagConstraints(0, 8, 2, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}


	/**
	 * Wraps the checked ClassNotFoundException in NoClassDefFoundError so it can be used in the
	 * static icon initializer.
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

/***************** Begin validation methods  ********************/
/**
 *  @return   Returns the package name if it validated; otherwise <code>null</code>
 */
	private String validatePackage(String value)
	{
		// An empty package is accepted as is, without calling validClass. Example: "" returns "",
		// while a non-empty name returns itself only if ClassNameUtil.validClass accepts it.
		boolean result = ((value.length() != 0) && !ClassNameUtil.validClass(value));
		return result ? null : value;
	}

/**
 *   @return   Returns the class name if it validated; otherwise <code>null</code>
 */
	private String validateClassName(String value)
	{
		// Rejects any name ClassNameUtil reports as carrying a package, so a qualified name must
		// be split between the two fields.
		boolean result = !ClassNameUtil.hasPackage(value) &&
			ClassNameUtil.validClass(value);
		return result ? value : null;
	}

	/**
	 * The package is checked first, and if it fails the class name is not looked at. The buttons
	 * are enabled between the two checks, and a failing class name disables them again.
	 */
	private void updateStatus()
	{
		String pkg = packageField.getText().trim();
		pkg = validatePackage(pkg);
		if (pkg == null)
		{
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			statusLabel.setText(ResourceStrings.getString(40));
			return;
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		String className = classNameField.getText().trim();
		className = validateClassName(className);
		if (className == null)
		{
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			statusLabel.setText(ResourceStrings.getString(39));
			return;
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		String destination = null;
		// Joins with a separator only when both parts are non-empty. Example with base "src" on a
		// Unix system: package "com.acme" gives "src/com/acme", an empty package gives "src", and
		// an empty base gives the relative "com/acme".
		if (state.getBasePath().length() > 0 && pkg.length() > 0)
		{
			destination = state.getBasePath() + File.separator +
				pkg.replace('.', File.separatorChar);

		}
		else
		{
			destination =
				state.getBasePath() +
				pkg.replace('.', File.separatorChar);
		}

		// The status label shows the path ClassNameUtil.getFile builds from the directory, class
		// name and .java extension, replacing any earlier error text.
		destination = ClassNameUtil.getFile(destination, className, ".java");

		statusLabel.setText(destination);

	}

	/**
	 * Repeats the checks of updateStatus, but reports failures in error dialogs and vetoes the
	 * page change.
	 */
	public void checkPage() throws VetoException
	{
		String pkg = packageField.getText().trim();
		pkg = validatePackage(pkg);
		if (pkg == null)
		{
			wizardHost.setFinishEnabled(false);
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
										  ResourceStrings.getString(40),
										  ResourceStrings.getString(32),
										  JOptionPane.ERROR_MESSAGE,
										  null);
			throw new VetoException();
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		String className = classNameField.getText().trim();
		className = validateClassName(className);
		if (className == null)
		{
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			JOptionPane.showMessageDialog(wizardHost.getDialogParent(),
										  ResourceStrings.getString(39),
										  ResourceStrings.getString(32),
										  JOptionPane.ERROR_MESSAGE,
										  null);
			throw new VetoException();
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		// The checked, trimmed names are stored before resolveJavaFile is called, and they stay in
		// state even if the overwrite prompt below is declined.
		state.setClassName(className);
		state.setPackageName(pkg);

		String javaFile = state.resolveJavaFile();
		if (new File(javaFile).exists())
		{
			if (!OverWriteCheck.confirm(state.getHost(), javaFile))
			{
				throw new VetoException();
			}

		}
	}

	/**
	 * All three document events of both name fields lead to the same full recheck.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		updateStatus();
	}

	public void removeUpdate(DocumentEvent e)
	{
		updateStatus();
	}

	public void insertUpdate(DocumentEvent e)
	{
		updateStatus();
	}

	/**
	 * Only the base class choice and the checkboxes are saved here; the name fields reach state in
	 * checkPage.
	 */
	public void deactivated()
	{
		state.setUsesSwing(baseClassCombo.getSelectedIndex() == 0);
		state.setHasMain(mainCheck.isSelected());
		state.setHasStdMethods(stdMethodsCheck.isSelected());
		state.setHasHeader(headerCheck.isSelected());
	}

	public void activated(WizardHost host)
	{
		// Finish is enabled up front; the updateStatus call at the end disables it again when a
		// name is invalid.
		super.activated(host);
		host.setFinishEnabled(true);

		String classname = state.getClassName();

		packageField.setText(state.getPackageName());

		classNameField.setText(state.getClassName());

		baseClassCombo.setSelectedIndex(state.getUsesSwing() ? 0 : 1);

		mainCheck.setSelected(state.getHasMain());
		stdMethodsCheck.setSelected(state.getHasStdMethods());
		headerCheck.setSelected(state.getHasHeader());
		// Called explicitly because setText may fire no document event, for example when an empty
		// value replaces an empty field, yet the status must reflect the loaded values.
		updateStatus();
	}

}
