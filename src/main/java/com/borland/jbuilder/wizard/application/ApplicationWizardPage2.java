/*
 * Frame page of the application wizard: it edits the frame class name, title and five frame
 * options, and writes them into the ApplicationState that the name page also uses. The fields are
 * filled once from the state at the end of jbInit, and only the class name field has a listener.
 * Title and check box changes therefore reach the state only when updateStatus runs: from a
 * class-name edit, activated, deactivated or checkPage. updateStatus validates the simple class
 * name, toggles Finish, and qualifies the frame class with the package of the application class in
 * the state. checkPage asks before overwriting an existing frame file or About box file.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.jbuilder.wizard.common.OverWriteCheck;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.TextEvent;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class ApplicationWizardPage2 extends BasicWizardPage implements DocumentListener {
  /** Center frame on screen checkbox control. */
  JCheckBox centeredCheckBox;
  /** Generate About dialog checkbox control. */
  JCheckBox aboutBoxCheckBox;
  /**
   * The check box for "Generate status bar".
   */
  JCheckBox statusBarCheckBox;
  /**
   * The check box for "Generate toolbar".
   */
  JCheckBox toolBarCheckBox;
  /**
   * The check box for "Generate menubar".
   */
  JCheckBox menuBarCheckBox;
  /**
   * The flow layout for the menubar / statusbar check boxes
   */
  FlowLayout flowLayout;
  /**
   * The checkbox panel for menubar / statusbar checkboxes.
   */
  JPanel checkBoxPanel;
  /**
   * The text field for the "Frame Title"
   */
  JTextField titleField;
  /**
   * The "Frame title" label
   */
  JLabel titleLabel2;
  /**
   * The label for the frame source file path; never shown on the page
   */
  JLabel fileLabel;
  /**
   * The hint label; never shown on the page
   */
  JLabel hintLabel;
  /**
   * The text field for the "Frame Class name"
   */
  JTextField classNameField;
  /**
   * The "Frame Class" label
   */
  JLabel classLabel;
  /**
   * This text field is never shown.
   */
  JTextField spareField;
  /**
   * This label is never shown.
   */
  JLabel spareLabel;
  GridBagLayout gridBagLayout = new GridBagLayout();
  /**
   * Also serves as the shut-down marker: shutDown sets it to null and does nothing when it already
   * is null.
   */
  private ApplicationState state;

  // ----------------
  // other public methods
  // ----------------
  public void shutDown() {
    // Only the class name field's listener needs removing, since no other control here has one.
    // removeAll then detaches every child component.
    if (state != null) {
      state = null;
      classNameField.getDocument().removeDocumentListener(this);
      removeAll();
    }
  }

  // ----------------
  // private methods
  // ----------------

  private String validClassName(String name) {
    // Same rule as the name page: only an unqualified name that passes validClass is accepted.
    if (ClassNameUtil.hasPackage(name))
      return null;

    if (!ClassNameUtil.validClass(name))
      return null;

    return name;

  }

  private void updateStatus() {

    String className = classNameField.getText().trim();

    // Unlike the name page, an invalid name disables only Finish. Next and the file label are left
    // as they were.
    if ((className = validClassName(className)) == null)
      wizardHost.setFinishEnabled(false);
    else {
      wizardHost.setFinishEnabled(true);

      // compute the source filename
      String sourcePath = null;
      // Same path rule as the name page, but the package is taken from the state, so it follows
      // whatever the name page last stored.
      if (state.getBasePath().length() > 0 && state.getPackageName().length() > 0) {
        sourcePath = state.getBasePath() + File.separator + state.getPackageName().replace('.', File.separatorChar);
      }
      else {
        sourcePath = state.getBasePath() + state.getPackageName().replace('.', File.separatorChar);
      }

      fileLabel.setText(ClassNameUtil.getFile(sourcePath, className, ".java"));

      // update the state
      state.setFrameClassName(ClassNameUtil.buildName(ClassNameUtil.getPackageName(state.getClassName()), className));
      // The line above qualifies the frame class with the application class's package, not any
      // package typed here. These lines copy the title and the options, which have no listeners of
      // their own.
      state.setFrameTitle(titleField.getText());
      state.setFrameHasMenuBar(menuBarCheckBox.isSelected());
      state.setFrameHasToolBar(toolBarCheckBox.isSelected());
      state.setFrameHasStatusBar(statusBarCheckBox.isSelected());
      state.setFrameHasAboutBox(aboutBoxCheckBox.isSelected());
      state.setFrameIsCentered(centeredCheckBox.isSelected());
    }
  }

  public void deactivated() {

    String className = classNameField.getText().trim();

    // Invalid input only shows the error. Valid input goes through updateStatus so that the state
    // receives the final values.
    if ((className = validClassName(className)) == null) {
      wizardHost.setFinishEnabled(false);
      JOptionPane.showMessageDialog(
          wizardHost.getDialogParent(), ApplicationStrings.getString(46),
          ApplicationStrings.getString(27), JOptionPane.ERROR_MESSAGE, null);

    } else {
      wizardHost.setFinishEnabled(true);
      updateStatus();
    }

  }

  public void activated(WizardHost host) {

    super.activated(host);

    // Recomputed on each activation because the package on the name page may have changed since
    // the last visit.
    updateStatus();

  }

  public void checkPage() throws VetoException {

    // Runs first so that the file names read below match the current fields and options.
    updateStatus();

    String frameFileName = state.getFrameFileName();

    File file = new File(frameFileName);
    if (file.exists()) {
      if (!OverWriteCheck.confirm(state.getHost(), frameFileName)) {
        throw new VetoException();
      }//end if
    }

    String aboutBoxFileName = state.getAboutBoxFileName();

    // A null name skips the About box overwrite check entirely.
    if (aboutBoxFileName != null) {
      file = new File(aboutBoxFileName);
      if (file.exists()) {
        if (!OverWriteCheck.confirm(state.getHost(), aboutBoxFileName)) {
          throw new VetoException();
        }//end if
      }
    }

  }

  /**
   * Same refresh as the document callbacks, but for an AWT text event.
   */
  public void textValueChanged(TextEvent textEvent) {
    updateStatus();
  }

  /**
   * Only the class name document reports here, so each edit of that field resynchronizes every
   * frame value in the state.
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

  private void jbInit() throws Exception {

    //title
    setPageTitle(ApplicationStrings.getString(26));

    //instructions
    String instructions = ApplicationStrings.getString(4) + ApplicationStrings.getString(5);
    setInstructions(instructions);

    //icons
    setLargeIcon(ApplicationWizardPage1.ICON_APPLICATIONWIZARD);

    //frame detail area labels
    classLabel.setText(ApplicationStrings.getString(14));
    classLabel.setDisplayedMnemonic(ApplicationStrings.getString(15).charAt(0));
    classLabel.setLabelFor(classNameField);

    titleLabel2.setText(ApplicationStrings.getString(63));
    titleLabel2.setDisplayedMnemonic(ApplicationStrings.getString(64).charAt(0));
    titleLabel2.setLabelFor(titleField);

    //check boxes adding text
    menuBarCheckBox.setText(ApplicationStrings.getString(34));
    menuBarCheckBox.setMnemonic(ApplicationStrings.getString(35).charAt(0));

    toolBarCheckBox.setText(ApplicationStrings.getString(37));
    toolBarCheckBox.setMnemonic(ApplicationStrings.getString(38).charAt(0));

    statusBarCheckBox.setText(ApplicationStrings.getString(31));
    statusBarCheckBox.setMnemonic(ApplicationStrings.getString(36).charAt(0));

    aboutBoxCheckBox.setText(ApplicationStrings.getString(32));
    aboutBoxCheckBox.setMnemonic(ApplicationStrings.getString(33).charAt(0));

    centeredCheckBox.setText(ApplicationStrings.getString(11));
    centeredCheckBox.setMnemonic(ApplicationStrings.getString(12).charAt(0));

    //layout
    setLayout(gridBagLayout);
    add(classLabel,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    add(classNameField,
        new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    // Label and field pairs sit in GridBag rows 0 and 2, with the same insets and weights as on
    // the name page. Row 1 stays empty.
    add(titleLabel2,
        new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 4, 6), 0, 0));
    add(titleField,
        new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        , GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 4, 2), 0, 0));

    // Left alignment lets the five check boxes run from left to right and wrap when the panel is
    // narrow.
    flowLayout.setAlignment(FlowLayout.LEFT);
    checkBoxPanel.setLayout(flowLayout);

    checkBoxPanel.add(menuBarCheckBox);
    checkBoxPanel.add(toolBarCheckBox);
    checkBoxPanel.add(statusBarCheckBox);
    checkBoxPanel.add(aboutBoxCheckBox);
    checkBoxPanel.add(centeredCheckBox);
    // A 10 by 10 preferred size stops the check box row from setting the page's width through
    // GridBagLayout. The BOTH fill and weight 1.0 in row 3 then give the panel whatever space is
    // left.
    checkBoxPanel.setPreferredSize(new Dimension(10, 10));

    add(checkBoxPanel,
        new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
        , GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    // Initial values come from the state here, once per page; activated does not refill them.
    classNameField.setText(ClassNameUtil.getClassName(state.getFrameClassName()));
    titleField.setText(state.getFrameTitle());
    menuBarCheckBox.setSelected(state.getFrameHasMenuBar());
    toolBarCheckBox.setSelected(state.getFrameHasToolBar());
    statusBarCheckBox.setSelected(state.getFrameHasStatusBar());
    aboutBoxCheckBox.setSelected(state.getFrameHasAboutBox());
    centeredCheckBox.setSelected(state.getFrameIsCentered());

    // Added after the setText calls above, so filling the fields fires no updateStatus during
    // construction.
    classNameField.getDocument().addDocumentListener(this);

  }

  public ApplicationWizardPage2(ApplicationState state) {

    // The state is stored before jbInit, which reads it to fill the fields.
    this.state = state;

    // Every component exists before jbInit uses it, including the spare and hint ones that are
    // never added to the page. An exception in jbInit is only printed.
    spareLabel = new JLabel();
    spareField = new JTextField();
    classLabel = new JLabel();
    classNameField = new JTextField();
    hintLabel = new JLabel();
    fileLabel = new JLabel();
    titleLabel2 = new JLabel();
    titleField = new JTextField();
    checkBoxPanel = new JPanel();
    flowLayout = new FlowLayout();
    menuBarCheckBox = new JCheckBox();
    toolBarCheckBox = new JCheckBox();
    statusBarCheckBox = new JCheckBox();
    aboutBoxCheckBox = new JCheckBox();
    centeredCheckBox = new JCheckBox();

    try {
      jbInit();
    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

}
