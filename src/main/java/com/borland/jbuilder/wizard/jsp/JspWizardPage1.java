package com.borland.jbuilder.wizard.jsp;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.primetime.ui.ColorCombo;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A page in the JspWizard which allows the user to set parameters for a newly
 * generated Jsp. These include page parameters such as background color, and
 * whether to generate form, error, or sample bean pages.
 */
public class JspWizardPage1 extends BasicWizardPage implements DocumentListener {

	// Cached class reference used to load the wizard icon resource.
	static Class jspPageClass;
	/**
	 * Runs once during class initialisation. The conditional stores the Class in jspPageClass on
	 * first use, and a missing class surfaces as NoClassDefFoundError from classForName.
	 */
	public static final Icon ICON_JSPWIZARD = new ImageIcon(ImageLoader
			.loadFromResource("JspWizardLarge.gif",
					jspPageClass == null ? jspPageClass = classForName("com.borland.jbuilder.wizard.jsp.JspWizardPage1")
							: jspPageClass));

	/**
	 * Loads the named class, turning a missing class into a NoClassDefFoundError.
	 */
	static Class classForName(String s) {
		// Wraps the checked exception in an Error so this can be called from a static field
		// initializer, which may not throw checked exceptions.
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	// The colors which are reserved for the color combo box for this wizard.
	protected Color sampleColors[] = {
			Color.orange,
			new Color(0xffffc0),
			Color.lightGray,
			Color.lightGray,
			Color.lightGray,
			Color.lightGray,
			Color.lightGray,
			Color.lightGray
	};

	protected ColorCombo backColor = new ColorCombo(null, 4);

	private JLabel backgroundLabel = new JLabel(Messages.get(1));

	private JCheckBox genSampleBeanCheck;
	private JCheckBox genErrorPageCheck;
	private JCheckBox genFormCheck;

	public static final String JSP_CATEGORY = "jsp";
	public static final String USER_COLORS = "userColors";

	JTextField jspNameField;
	private JLabel jspPathLabel;
	private JLabel fileLabel;
	private JLabel jspNameLabel;
	JspState state;

	public JspWizardPage1(JspState state) {
		jspNameLabel = new JLabel(Messages.get(49));
		jspNameField = new JTextField();
		fileLabel = new JLabel(Messages.get(20));
		jspPathLabel = new JLabel(Messages.get(29));
		genSampleBeanCheck = new JCheckBox(Messages.get(23), true);
		genErrorPageCheck = new JCheckBox(Messages.get(21), false);
		genFormCheck = new JCheckBox(Messages.get(25), true);

		this.state = state;
		// A failure in jbInit is only printed. The page is still constructed, possibly with part
		// of its layout missing.
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		// White is the initial selection whether or not stored custom colors are found below.
		backColor.setSelectedItem(Color.white);
		// getState writes this same jsp/userColors property, so a later run of the wizard in this
		// project starts with the colors chosen last time. Without it, sampleColors is used.
		String encodedColors = state.getProject() == null ? null
				: state.getProject().getProperty(JSP_CATEGORY, USER_COLORS, null);
		if (encodedColors != null) {
			backColor.setCustomColors(ColorCombo.decodeColors(encodedColors));
		} else {
			backColor.setCustomColors(sampleColors);
		}

		setPageTitle(Messages.get(12));
		setInstructions(Messages.get(34));
		setLargeIcon(ICON_JSPWIZARD);
		this.setLayout(new GridBagLayout());

		// Column 0 holds labels. Column 1 holds the fields, which take the extra width (weightx
		// 1.0). The check boxes below span both columns.
		this.add(jspNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));

		this.add(jspNameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

		this.add(fileLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));

		this.add(jspPathLabel, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

		this.add(genSampleBeanCheck, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

		this.add(genErrorPageCheck, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

		this.add(genFormCheck, new GridBagConstraints(0, 4, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 4), 0, 0));

		this.add(backgroundLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 4, 2, 2), 0, 0));

		this.add(backColor, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(2, 2, 2, 4), 0, 0));

		// This empty panel takes all spare vertical space (weighty 1.0), which keeps the rows
		// above packed at the top.
		this.add(new JPanel(), new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.WEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Each mnemonic is the first character of its message, so those messages must not be empty
		// or charAt(0) throws.
		jspNameLabel.setDisplayedMnemonic(Messages.get(50).charAt(0));
		jspNameLabel.setLabelFor(jspNameField);

		genSampleBeanCheck.setMnemonic(Messages.get(24).charAt(0));
		genErrorPageCheck.setMnemonic(Messages.get(22).charAt(0));
		genFormCheck.setMnemonic(Messages.get(26).charAt(0));
		backgroundLabel.setDisplayedMnemonic(Messages.get(2).charAt(0));
		backgroundLabel.setLabelFor(backColor);

		// From here on, every edit of the name re-runs updateWizardState.
		jspNameField.getDocument().addDocumentListener(this);

	}

	/**
	 * Validate that the full class name (possibly with a package spec) is an
	 * acceptable class name. An empty string is accepted as well.
	 * 
	 * @param className
	 *            Class name to validate.
	 * @return The className argument if it is empty or a valid class name,
	 *         otherwise null.
	 */
	private String validateClassName(String className) {
		if (className.length() == 0 || ClassNameUtil.validClass(className)) {
			return className;
		}

		return null;
	}

	/**
	 * Validate that the simple class name (with no package spec) is an
	 * acceptable class name.
	 * 
	 * @param className
	 *            Simple class name to validate.
	 * @return The className argument if it has no package and is a valid class
	 *         name, otherwise null.
	 * @see #validateClassName
	 */
	private String validateSimpleClassName(String className) {
		if (!ClassNameUtil.hasPackage(className) && ClassNameUtil.validClass(className)) {
			return className;
		}

		return null;
	}

	/**
	 * Update the wizard panel, given that the jsp text field has changed.
	 * 
	 * This method manages the enabled state of the Next and Finish buttons, and
	 * calculates the path to the jsp file to generate.
	 */
	private void updateWizardState() {
		// Only the trimmed text is validated; deactivated and getState store the raw text as
		// typed.
		String className = jspNameField.getText().trim();
		String normalizedName = validateSimpleClassName(className);

		// A name that fails validation disables both Next and Finish and shows a message where the
		// path would be.
		if (normalizedName == null) {
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);

			jspPathLabel.setText(Messages.get(28));
		} else {
			wizardHost.setNextEnabled(true);
			wizardHost.setFinishEnabled(true);

			// Package "a.b" with name "Hello" gives "a/b/Hello.jsp" where the separator is '/'.
			String sourcePath = state.getPackageName().replace('.', File.separatorChar);
			jspPathLabel.setText(sourcePath + File.separatorChar + normalizedName + ".jsp");
		}
	}

	public void deactivated() {
		this.state.setJspName(this.jspNameField.getText());
	}

	/**
	 * Copies the settings of this page into the JspState and stores the
	 * custom colors in the project.
	 */
	public void getState() {
		// Besides filling JspState, this saves the custom colors into the project, so it has an
		// effect beyond this wizard run.
		state.setBkColor(backColor.getSelectedColor());
		state.setGenErrorPage(genErrorPageCheck.isSelected());
		state.setGenForm(genFormCheck.isSelected());
		state.setGenSampleBean(genSampleBeanCheck.isSelected());
		String text = ColorCombo.encodeColors(backColor.getCustomColors());

		state.getProject().setProperty(JSP_CATEGORY, USER_COLORS, text, null);

		state.setJspName(jspNameField.getText());
	}

	/**
	 * Called every time this page is displayed.
	 * 
	 * @param host
	 *            The wizard host showing this page.
	 */
	public void activated(WizardHost host) {
		super.activated(host);

		// Finish is enabled first; updateWizardState below turns it off again if the name is not
		// valid.
		host.setFinishEnabled(true);
		state.getJspName();
		jspNameField.setText(state.getJspName());
		// setText may fire the document listener already. This call covers the case where it fires
		// no event, such as an empty name on an empty field.
		updateWizardState();
	}

	/**
	 * All three document callbacks re-validate, so any change to the name keeps the buttons and
	 * path current.
	 */
	public void changedUpdate(DocumentEvent event) {
		updateWizardState();
	}

	public void removeUpdate(DocumentEvent event) {
		updateWizardState();
	}

	public void insertUpdate(DocumentEvent event) {
		updateWizardState();
	}
}
