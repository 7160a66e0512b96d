/*
 * Second wizard page holding the title, author, company and description inputs. JBProjectWizard
 * pre-fills them from defaults and reads them in finish. Double-clicking the description label
 * switches the page style through PageStyleToggleListener.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class JBProjectWizardPage2 extends BasicWizardPage {
  GridBagLayout layout = new GridBagLayout();
  JLabel titleLabel3 = new JLabel();
  JTextField titleField = new JTextField();
  JLabel authorLabel = new JLabel();
  JTextField authorField = new JTextField();
  JLabel companyLabel = new JLabel();
  JTextField companyField = new JTextField();
  JLabel descriptionLabel = new JLabel();
  JTextArea descriptionArea = new JTextArea();
  /**
   * Created in the constructor before jbInit runs, because jbInit adds it and adding a null
   * component would throw.
   */
  JScrollPane scrollPane;
  /**
   * Two-column grid: labels sit in column 0 anchored WEST with no fill, and fields sit in column 1
   * with weightx 1 anchored NORTH with horizontal fill. The description label spans both columns
   * in row 4. The scroll pane spans both columns in row 5 with weight on both axes, so the
   * description area gets the spare space.
   */
  private void jbInit() throws Exception {
    setPageTitle(ErrorMessages.get(45));
    setInstructions(ErrorMessages.get(42)
                                +
                                ErrorMessages.get(43));
    // Shares page 1's large icon, so both pages show the same image.
    setLargeIcon(JBProjectWizardPage1.ICON_JBPROJECTWIZARD);
    titleLabel3.setText(ErrorMessages.get(46));
    // As on page 1, each mnemonic is the first character of its resource string.
    titleLabel3.setDisplayedMnemonic(ErrorMessages.get(47).charAt(0));
    titleLabel3.setLabelFor(titleField);
    authorLabel.setText(ErrorMessages.get(0));
    authorLabel.setDisplayedMnemonic(ErrorMessages.get(1).charAt(0));
    authorLabel.setLabelFor(authorField);
    companyLabel.setText(ErrorMessages.get(7));
    companyLabel.setDisplayedMnemonic(ErrorMessages.get(8).charAt(0));
    companyLabel.setLabelFor(companyField);
    descriptionLabel.setText(ErrorMessages.get(37));
    descriptionLabel.setDisplayedMnemonic(ErrorMessages.get(38).charAt(0));
    descriptionLabel.setLabelFor(descriptionArea);
    // The listener receives this page so a double click on the label can change the page style.
    descriptionLabel.addMouseListener(new PageStyleToggleListener(this));
    setLayout(layout);
    add(titleLabel3, new
        GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                     , 17, 0, new Insets(2, 2, 4, 6), 0, 0));
    add(titleField, new
        GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                     , 11, 2, new Insets(2, 2, 4, 2), 0, 0));
    add(authorLabel, new
        GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                     , 17, 0, new Insets(2, 2, 4, 6), 0, 0));
    add(authorField, new
        GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                     , 11, 2, new Insets(2, 2, 4, 2), 0, 0));
    add(companyLabel, new
        GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                     , 17, 0, new Insets(2, 2, 4, 6), 0, 0));
    add(companyField, new
        GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                     , 11, 2, new Insets(2, 2, 4, 2), 0, 0));
    add(descriptionLabel, new
        GridBagConstraints(0, 4, 2, 1, 1.0, 0.0
                                     , 17, 2, new Insets(2, 2, 4, 6), 0, 0));
    add(scrollPane, new
        GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
                                     , 11, 1, new Insets(0, 2, 4, 2), 0, 0));
    add(new JPanel(), new
        GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
                                     , 10, 1, new Insets(0, 0, 0, 0), 0, 0));
  }
  /**
   * The scroll pane must exist before jbInit; layout errors are printed rather than thrown.
   */
  public JBProjectWizardPage2() {
    scrollPane = new JScrollPane(descriptionArea);
    try {
      jbInit();
    }
catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
