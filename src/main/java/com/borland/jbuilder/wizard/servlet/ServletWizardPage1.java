/*
 * First page of the servlet wizard: it collects the package and class names plus the threading and
 * HTTP method choices. Every edit in either name field reruns updateState, which validates both
 * names, toggles Next and Finish, and shows either an error or the relative path of the file to be
 * generated. checkPage then writes the names into the shared ServletState and asks before
 * overwriting an existing file. ServletWizard.finish reads the checkboxes directly from this page.
 */
package com.borland.jbuilder.wizard.servlet;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ServletWizardPage1 extends BasicWizardPage implements DocumentListener
{
	/**
	 * Lazily resolved class used only as the anchor for loading the large icon.
	 */
	static Class wizardClass;
	private JPanel optionsPanel;
	private JPanel borderPanel;
	JCheckBox deleteCheck;
	JCheckBox putCheck;
	JCheckBox postCheck;
	JCheckBox getCheck;
	JCheckBox optionCheck;
	JCheckBox initCheck;

	JCheckBox sampleCheck;

	JCheckBox threadCheck;

	private JLabel statusLabel;

	JTextField classField;

	JTextField packageField;



	private JLabel fileLabel;
	private JLabel classLabel;
	private JLabel packageLabel = new JLabel(ServletStrings.getString(42));

	ServletState state;

	/**
	 * The second and third pages also use this as their large icon.
	 */
	public static final Icon ICON_SERVLETWIZARD = new ImageIcon(ImageLoader.loadFromResource("ServletWizardLarge.gif",wizardClass == null ? (wizardClass = classForName("com.borland.jbuilder.wizard.servlet.ServletWizardPage1")) : wizardClass));

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	/**
	 * Lays out the package, class, file status and thread rows at the top, then a titled panel
	 * holding the four HTTP method boxes in a two by two grid. The document listeners are added
	 * last, after every field is placed.
	 */
	private void jbInit() throws Exception {

	setPageTitle(ServletStrings.getString(21));

	setInstructions(ServletStrings.getString(53) +
		ServletStrings.getString(54));
	setLargeIcon(ICON_SERVLETWIZARD);
	setLayout(new GridBagLayout());

	state.getProject().getProperty("jsp", "userColors", null);

	//Class
	add(packageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,4,4,4), 0, 0));
	add(packageField, new GridBagConstraints(1, 0, 4, 1, 1.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,4,4,4), 0, 0));

	add(classLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,4,4,4), 0, 0));
	add(classField, new GridBagConstraints(1, 1, 4, 1, 1.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,4,4,4), 0, 0));

	//File
	add(fileLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4,4,4,4), 0, 0));
	add(statusLabel, new GridBagConstraints(1, 2, 3, 1, 1.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,4,4,4), 0, 0));

	//Init Options
	add(threadCheck, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,4,4,4), 0, 0));
	add(new JPanel(), new GridBagConstraints(2, 3, 1, 1, 1.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,6,4,6), 0, 0));

	add(borderPanel, new GridBagConstraints(0, 4, 3, 4, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4,0,4,0), 0, 0));
	borderPanel.setBorder(new TitledBorder(new EtchedBorder(), ServletStrings.getString(26)));
	borderPanel.add(getCheck, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,4,2,2), 0, 0));
	borderPanel.add(postCheck, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,4), 0, 0));
	borderPanel.add(putCheck, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,4,2,2), 0, 0));
	borderPanel.add(deleteCheck, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2,2,2,4), 0, 0));

	packageField.getDocument().addDocumentListener(this);
	classField.getDocument().addDocumentListener(this);
  }

  	/**
  	 * Returns the name unchanged if it is empty or passes ClassNameUtil.validClass, and otherwise
  	 * returns null; callers treat null as invalid.
  	 */
  	private String validClassName(String className)
	{
    if( className.length()==0 || ClassNameUtil.validClass(className) )
      return className;
    return null;
  }

	/**
	 * Accepts only a name that has no package part and that ClassNameUtil also deems valid; null
	 * means invalid.
	 */
	private String validSimpleName(String simpleName)
	{
    if( !ClassNameUtil.hasPackage(simpleName) && ClassNameUtil.validClass(simpleName))
      return simpleName;
    return null;
  }

	/**
	 * The package is checked first, so a bad package hides any class error. Each failure disables
	 * Next and Finish, shows its message and returns early.
	 */
	private void updateState() {
		String pkgName = validClassName(packageField.getText().trim());
		if( pkgName==null ) {
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			statusLabel.setText(ServletStrings.getString(28));
			return;
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);
		String className = validSimpleName(classField.getText().trim());
		if( className==null ) {
			wizardHost.setFinishEnabled(false);
			wizardHost.setNextEnabled(false);
			statusLabel.setText(ServletStrings.getString(27));
			return;
		}
		wizardHost.setNextEnabled(true);
		wizardHost.setFinishEnabled(true);

		// All is valid. Write something useful
		String dirName = pkgName.replace('.',File.separatorChar);
		// For package com.acme and class Foo this yields com/acme/Foo.java where the separator is
		// a slash.
		dirName += File.separatorChar+className+".java";
		statusLabel.setText(dirName);

	}

  /**
   * Stores the raw, untrimmed field text in the state, then checks the path that
   * state.getServletName returns. Declining the overwrite prompt throws VetoException to refuse
   * the step.
   */
  public void checkPage() throws VetoException
	{
		state.setPackageName(packageField.getText());
		state.setClassName(classField.getText());

	String path = state.getServletName();
	File f = new File(path);
	if( f.exists() ) {
		// Ask to overwrite
		if( !OverWriteCheck.confirm(state.getHost(),path) ) {
			throw new VetoException();
		}
	}
  }

	/**
	 * Refills both fields from the state. The explicit updateState call keeps the buttons and
	 * status in line with the refilled text even when no document event fires.
	 */
	public void activated(WizardHost wizardHost)
	{
		super.activated(wizardHost);
		wizardHost.setFinishEnabled(true);
		String className = state.getClassName();

		packageField.setText(state.getPackageName());
		classField.setText(state.getClassName());

    updateState();

  }
	/**
	 * Any edit of either name field, including the insert and remove cases below, revalidates the
	 * whole page.
	 */
	public void changedUpdate(DocumentEvent e) {
		updateState();
	}

	public void removeUpdate(DocumentEvent e) {
		updateState();
	}

	public void insertUpdate(DocumentEvent e) {
		updateState();
	}

	/**
	 * The components are created and state is assigned before jbInit, which adds those components
	 * and reads state.getProject. An exception there is printed, and the page is left partly
	 * built.
	 */
	public ServletWizardPage1(ServletState state)
	{
		classLabel = new JLabel(ServletStrings.getString(15));
		fileLabel = new JLabel(ServletStrings.getString(23));

		packageField = new JTextField();
		classField = new JTextField();

		statusLabel = new JLabel(ServletStrings.getString(27));


		threadCheck = new JCheckBox(ServletStrings.getString(57));
		sampleCheck = new JCheckBox(ServletStrings.getString(25), true);
		initCheck = new JCheckBox(ServletStrings.getString(24), true);
		optionCheck = new JCheckBox(ServletStrings.getString(64), true);

		getCheck = new JCheckBox("doGet()", true);
		postCheck = new JCheckBox("doPost()");
		putCheck = new JCheckBox("doPut()");
		deleteCheck = new JCheckBox("doDelete()");

		borderPanel = new JPanel(new GridBagLayout());
		optionsPanel = new JPanel(new GridBagLayout());

		this.state = state;

		try
		{
			jbInit();
		}
			catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
