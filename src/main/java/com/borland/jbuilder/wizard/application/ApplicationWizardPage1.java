/*
 * Name page of the application wizard: it edits the package and class name of the application
 * class and writes them into the shared ApplicationState. Every edit of either text field reaches
 * updateStatus through the document listener methods. updateStatus validates the package first and
 * the class second, enables or disables Next and Finish, and shows either an error text or the
 * computed source file path in pathLabel. activated fills the fields from the state. deactivated
 * validates again, reporting errors in a dialog, and copies the names and check boxes into the
 * state. checkPage asks before an existing application file is overwritten.
 */
package com.borland.jbuilder.wizard.application;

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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class ApplicationWizardPage1 extends BasicWizardPage implements DocumentListener {
  GridBagLayout gridBagLayout = new GridBagLayout();
  /**
   * Selected by default in jbInit. Its value is read both by deactivated here and directly by the
   * wizard's finish.
   */
  JCheckBox headerCheckBox;
  /**
   * Whether the generated code uses Swing; never shown on the page
   */
  JCheckBox usesSwingCheckBox;
  /**
   * The label for the source file path
   */
  JLabel pathLabel;
  /**
   * The hint label; never shown on the page
   */
  JLabel hintLabel;
  /**
   * The control for adding the "Application Class Name" text
   */
  JTextField classNameField;
  /**
   * The label that says "Class:"
   */
  JLabel classLabel;
  /**
   * The control for adding the "Application Package Name" text
   */
  JTextField packageField;
  /**
   * The label for the package name
   */
  JLabel packageLabel;
  /**
   * Shared with the wizard and the frame page. It is set to null by shutDown, and that null is how
   * shutDown knows it already ran.
   */
  private ApplicationState state;
  public static final Icon ICON_APPLICATIONWIZARD = new ImageIcon(ImageLoader.loadFromResource("ApplicationWizardLarge.gif", ApplicationWizardPage1.class));

  /**
   * The null check makes a second call do nothing. Detaching the listeners stops later text
   * changes from calling updateStatus with a released state.
   */
  public void shutDown() {
    if (state != null) {
      state.shutDown();
      state = null;
      classNameField.getDocument().removeDocumentListener(this);
      packageField.getDocument().removeDocumentListener(this);
    }
  }

  private void jbInit() throws Exception {

    // Attached before any text is set. Both fields start empty here, so the first status update
    // comes from activated.
    classNameField.getDocument().addDocumentListener(this);
    packageField.getDocument().addDocumentListener(this);

    setPageTitle(ApplicationStrings.getString(25));

    String description = ApplicationStrings.getString(44) + ApplicationStrings.getString(45);

    setInstructions(description);
    setLargeIcon(ICON_APPLICATIONWIZARD);

    //package name
    packageLabel.setText(ApplicationStrings.getString(56));
    packageLabel.setDisplayedMnemonic(ApplicationStrings.getString(57).charAt(0));
    packageLabel.setLabelFor(packageField);

    //class details
    classLabel.setText(ApplicationStrings.getString(14));
    classLabel.setDisplayedMnemonic(ApplicationStrings.getString(15).charAt(0));
    classLabel.setLabelFor(classNameField);

    //path
    pathLabel.setFont(classNameField.getFont());
    pathLabel.setText(ApplicationStrings.getString(23));

    //Generate Swing Compatible code
    usesSwingCheckBox.setSelected(true);

    //header
    headerCheckBox.setText(ApplicationStrings.getString(39));
    headerCheckBox.setMnemonic(ApplicationStrings.getString(40).charAt(0));
    headerCheckBox.setSelected(true);

    setLayout(gridBagLayout);
    // Rows 1, 2, 3, 5 and 6 are used. The unused rows are empty, so GridBagLayout gives them no
    // height.
    add(packageLabel,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    // Column 0 holds labels with weightx 0 and column 1 holds the fields with weightx 1, so any
    // extra width goes only to the fields.
    add(packageField,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    add(classLabel,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    add(classNameField,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    // The path label spans both columns and uses the field's font. updateStatus replaces its text
    // with either a path or an error message.
    add(pathLabel,
        new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    // The empty panel added after this, with weighty 1.0 and BOTH fill, takes all leftover height,
    // which keeps these rows packed at the top.
    add(headerCheckBox,
        new GridBagConstraints(0, 5, 2, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 6), 0, 0));

    //empty panel is to guarantee label/widget alignment.
    add(new JPanel(),
        new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Components are created before jbInit because jbInit dereferences each of them. An exception in
   * jbInit is only printed, which leaves a partly laid out page.
   */
  public ApplicationWizardPage1(ApplicationState state) {

    this.state = state;

    packageLabel = new JLabel();
    packageField = new JTextField();
    classLabel = new JLabel();
    classNameField = new JTextField();
    hintLabel = new JLabel();
    pathLabel = new JLabel();
    usesSwingCheckBox = new JCheckBox();
    headerCheckBox = new JCheckBox();
    try {
      jbInit();
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  // an empty package name (default package) is valid
  private String validPackageName(String name) {
    // Empty input means the default package and is returned unchanged. Otherwise the whole dotted
    // name must pass validClass, and a null return means rejection.
    if (name.length() == 0)
      return name;

    if (!ClassNameUtil.validClass(name))
      return null;

    return name;
  }

  private String validClassName(String name) {
    // A class name here must be simple: any name that hasPackage reports as qualified is rejected
    // before validClass is tried.
    if (ClassNameUtil.hasPackage(name))
      return null;

    if (!ClassNameUtil.validClass(name))
      return null;

    return name;
  }

  private void updateStatus() {

    //first, valid the package name.
    String packageName = packageField.getText().trim();
    // The package is checked before the class, so when both are invalid only the package error is
    // shown.
    if ((packageName = validPackageName(packageName)) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      pathLabel.setText(ApplicationStrings.getString(47));
      return;
    }

    // Re-enabled here because an earlier call may have disabled them. The class check below can
    // still disable them again.
    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);

    String className = classNameField.getText().trim();
    if ((className = validClassName(className)) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      pathLabel.setText(ApplicationStrings.getString(46));
      return;
    }

    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);

    // update the state
    state.setClassName(ClassNameUtil.buildName(packageName, className));
    // compute the source filename
    String sourcePath = null;
    // A separator is inserted only when both parts are non-empty. Base "src" with package
    // "com.acme" gives "src/com/acme" where the separator is '/'. An empty package gives just
    // "src", and an empty base gives "com/acme".
    if (state.getBasePath().length() > 0 && packageName.length() > 0) {
      sourcePath = state.getBasePath() + File.separator + packageName.replace('.', File.separatorChar);
    }
    else {
      sourcePath = state.getBasePath() + packageName.replace('.', File.separatorChar);
    }
    pathLabel.setText(ClassNameUtil.getFile(sourcePath, className, ".java"));
  }

  /**
   * All three document callbacks recompute the status, so any insert, removal or attribute change
   * in either field revalidates the page.
   */
  public void changedUpdate(javax.swing.event.DocumentEvent documentEvent) {
    updateStatus();
  }

  public void removeUpdate(javax.swing.event.DocumentEvent documentEvent) {
    updateStatus();
  }

  public void insertUpdate(javax.swing.event.DocumentEvent documentEvent) {
    updateStatus();
  }

  /**
   * Repeats the checks of updateStatus but reports failures in a dialog. On success it also stores
   * the header check box and the never-shown Swing check box in the state, which updateStatus does
   * not do.
   */
  public void deactivated() {

    //first, valid the package name.
    String packageName = packageField.getText().trim();
    if ((packageName = validPackageName(packageName)) == null) {
      wizardHost.setFinishEnabled(false);
      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), ApplicationStrings.getString(47), ApplicationStrings.getString(27), JOptionPane.ERROR_MESSAGE, null);
      return;
    }

    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);

    String className = classNameField.getText().trim();
    if ((className = validClassName(className)) == null) {
      wizardHost.setFinishEnabled(false);
      wizardHost.setNextEnabled(false);
      JOptionPane.showMessageDialog(wizardHost.getDialogParent(), ApplicationStrings.getString(46), ApplicationStrings.getString(27), JOptionPane.ERROR_MESSAGE, null);
      return;
    }

    wizardHost.setNextEnabled(true);
    wizardHost.setFinishEnabled(true);

    // update the state
    state.setClassName(ClassNameUtil.buildName(packageName, className));

    // initialize the checkboxes
    state.setHasHeader(headerCheckBox.isSelected());
    state.setUsesSwing(usesSwingCheckBox.isSelected());

  }

  /**
   * Finish is enabled before the fields are refilled from the state. The setText calls below can
   * fire document events into updateStatus, and the explicit call at the end covers the case where
   * none fires.
   */
  public void activated(WizardHost host) {
    super.activated(host);

    host.setFinishEnabled(true);

    String fullClass = state.getClassName();
    // The state holds one qualified name, which is split here into package and simple class for
    // the two fields.
    packageField.setText(ClassNameUtil.getPackageName(fullClass));
    classNameField.setText(ClassNameUtil.getClassName(fullClass));
    headerCheckBox.setSelected(state.getHasHeader());
    usesSwingCheckBox.setSelected(state.getUsesSwing());

    updateStatus();

  }

  /**
   * Only an existing file triggers the overwrite prompt. Declining it raises a VetoException to
   * the wizard.
   */
  public void checkPage() throws VetoException {
    String applicationFileName = state.getApplicationFileName();

    File file = new File(applicationFileName);
    if (file.exists()) {
      if (!OverWriteCheck.confirm(state.getHost(), applicationFileName)) {
        throw new VetoException();
      }//end if
    }
  }

}
