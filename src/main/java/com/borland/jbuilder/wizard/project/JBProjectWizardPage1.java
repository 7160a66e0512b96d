/*
 * First wizard page: the project file path field, a Browse button served by
 * BrowseDirectoryListener, and a checkbox that JBProjectWizard reads to decide whether to write
 * the HTML notes file. Every document change in the path field re-runs isValidProjectPath and sets
 * Next and Finish together. activated enables Finish on entry, before any edit has been checked.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.jbuilder.wizard.common.ClassNameUtil;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.ImageLoader;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class JBProjectWizardPage1
    extends BasicWizardPage implements DocumentListener {
  /**
   * Lazily filled by classForName in the icon initialiser below so the image loads from this
   * class's package.
   */
  static Class pageClass;
  public static final Icon ICON_JBPROJECTWIZARD = new ImageIcon(
      ImageLoader.loadFromResource("JBProjectWizardLarge.gif",
      pageClass == null ? (pageClass = classForName("com.borland.jbuilder.wizard.project.JBProjectWizardPage1")) : pageClass));

  GridBagLayout layout = new GridBagLayout();
  JLabel pathLabel = new JLabel();
  JTextField pathField = new JTextField();
  JButton browseButton = new JButton();
  JCheckBox createHtmlBox = new JCheckBox();

  static Class classForName(String clazz) {
    try {
      return Class.forName(clazz);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /*
   *    Make sure string points to valid project path
   */
  private boolean isValidProjectPath(String path) {
    // Accepts dir<sep>name[.ext]. The dir part must be either missing or a directory, ext is
    // lower-cased and must be a project extension, and name must pass ClassNameUtil.validClass.
    // C:\jb\p1\p1.jpr passes when p1 is a valid name; "p1." and "p1.txt" fail.
    int lastslash = path.lastIndexOf(File.separator);
    if (lastslash > 0) {                              // must be at least one char followed by a separator
      if (path.length() > (lastslash + 1)) {
        String dirpart = path.substring(0, lastslash);
        File dirfile = new File(dirpart);
        // A folder that does not exist yet is allowed, since createProject creates it.
        if (!dirfile.exists() || dirfile.isDirectory()) {
          String filepart = path.substring(lastslash + 1);
          int dot;
          if ((dot = filepart.lastIndexOf(".")) > -1) {
            if (filepart.length() > (dot + 1)) {
              String ext = filepart.substring(dot + 1).toLowerCase();
              if (Project.isProjectExtension(ext)) {
                filepart = filepart.substring(0, dot);
              } else {
                return false;
              }
            }
  else {
              return false;
            }
          }
          try {
            // Any exception from validClass counts as invalid.
            return ClassNameUtil.validClass(filepart);
          }
catch (Exception ex) {
            return false;
          }
        }
      }
    }
    return false;
  }

  private void updateButtons() {
    // Leading and trailing blanks are ignored for validation, and buttons are left alone while
    // wizardHost is null.
    boolean enabled = isValidProjectPath(pathField.getText().trim());
    if (wizardHost != null) {
      wizardHost.setNextEnabled(enabled);
      wizardHost.setFinishEnabled(enabled);
    }
  }

  public void changedUpdate(DocumentEvent event) {
    updateButtons();
  }

  public void removeUpdate(DocumentEvent event) {
    updateButtons();
  }

  public void insertUpdate(DocumentEvent event) {
    updateButtons();
  }

  /**
   * The magic numbers are GridBagConstraints constants: anchors 17 WEST, 11 NORTH, 18 NORTHWEST
   * and 10 CENTER; fills 2 HORIZONTAL, 0 NONE and 1 BOTH. Rows 0 to 3 hold label, field, button
   * and checkbox, while the weighted empty JPanel in row 4 takes the spare height.
   */
  private void jbInit() throws Exception {
    setPageTitle(ErrorMessages.get(11));
    setInstructions(
        ErrorMessages.get(25) +
        ErrorMessages.get(26));
    setLargeIcon(ICON_JBPROJECTWIZARD);
    pathLabel.setText(ErrorMessages.get(39));
    // Mnemonics are the first character of a resource string, which must not be empty.
    pathLabel.setDisplayedMnemonic(ErrorMessages.get(40).charAt(0));
    pathLabel.setLabelFor(pathField);
    browseButton.setText(ErrorMessages.get(2));
    browseButton.setMnemonic(ErrorMessages.get(3).charAt(0));
    browseButton.addActionListener(new BrowseDirectoryListener(this));
    createHtmlBox.setText(ErrorMessages.get(27));
    createHtmlBox.setMnemonic(ErrorMessages.get(28).charAt(0));
    // Checked by default, so the notes page is written unless the user clears it.
    createHtmlBox.setSelected(true);
    setLayout(layout);
    add(pathLabel, new
        GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                         , 17, 2, new Insets(2, 2, 4, 6), 0, 0));
    add(pathField, new
        GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                         , 11, 2, new Insets(2, 2, 4, 2), 0, 0));
    add(browseButton, new
        GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                         , 17, 0, new Insets(2, 2, 4, 6), 0, -2));
    add(createHtmlBox, new
        GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
                                         , 18, 0, new Insets(0, 2, 4, 6), 0, 0));
    add(new JPanel(), new
        GridBagConstraints(0, 4, 1, 1, 1.0, 1.0
                                         , 10, 1, new Insets(0, 0, 0, 0), 0, 0));

    // Every insert, remove or attribute change on the path text now triggers updateButtons.
    pathField.getDocument().addDocumentListener(this);
  }

  /**
   * Finish is enabled without running isValidProjectPath; validation applies again from the next
   * edit.
   */
  public void activated(WizardHost host) {
    super.activated(host);
    host.setFinishEnabled(true);
  }

  public JBProjectWizardPage1() {
    try {
      // A failure during layout setup is printed, and the page is still constructed.
      jbInit();
    }
catch (Exception e) {
      e.printStackTrace();
    }
  }
}
