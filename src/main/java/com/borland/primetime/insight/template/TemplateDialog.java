/*
 * Modal dialog for adding or editing one template's name and description, working on a
 * TemplatePropertyPage.TemplateWrapper. The constructor stores its inputs, then jbInit lays out
 * the controls and copies the wrapper's current values into the fields. OK runs verifyChanges, and
 * only if every check passes does commitChanges write both fields back to the wrapper before the
 * dialog closes; Cancel closes without writing. editIndex is -1 when adding, and otherwise the
 * position in templateNames of the template being edited.
 */
package com.borland.primetime.insight.template;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;
import com.borland.primetime.util.Strings;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class TemplateDialog
    extends DefaultDialog
    implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      if (verifyChanges()) {
        commitChanges();
        closeDialog();
      }
    }
    else if (e.getSource() == cancelButton) {
      closeDialog();
    }
    else if (e.getSource() == helpButton) {
      doHelp();
    }
  }

  /**
   * Widens the packed size to at least 360 pixels; the height is left as computed.
   */
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    if (d.width < MINIMUM_WIDTH) {
      d.width = MINIMUM_WIDTH;
    }
    return d;
  }

  protected void doHelp() {
    // editIndex -1 means adding, so the add topic is shown; any other value selects the edit
    // topic.
    if (editIndex == -1) {
      JBuilderHelp.TOPIC_OCodeTemplateAdd.show(this);
    }
    else {
      JBuilderHelp.TOPIC_OCodeTemplateEdit.show(this);
    }
  }

  protected void closeDialog() {
    setVisible(false);
    dispose();
  }

  protected void commitChanges() {
    templateWrapper.setTemplateName(nameField.getText());
    templateWrapper.setDescription(descriptionField.getText());
  }

  /**
   * Checks run in order and stop at the first failure, which shows an error box and returns false
   * so the dialog stays open.
   */
  protected boolean verifyChanges() {
    String name = nameField.getText();
    if (name.length() == 0) {
      JOptionPane.showMessageDialog(this, TemplateResources.getString(22),
                                    TemplateResources.getString(17),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (!TemplateManager.isValidTemplateName(name)) {
      JOptionPane.showMessageDialog(this, TemplateResources.getString(19),
                                    TemplateResources.getString(17),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    // templateNames must be sorted for binarySearch. Finding the edited template's own name is not
    // a clash: with for, if, while and editIndex 1, keeping 'if' gives index 1 and passes, while
    // renaming to 'for' gives 0 and fails. When adding, editIndex -1 never equals a found index.
    int index = Collections.binarySearch(templateNames, name);
    if (index >= 0 && index != editIndex) {
      JOptionPane.showMessageDialog(this,
                                    Strings.format(TemplateResources.
                                                   getString(23), name),
                                    TemplateResources.getString(17),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (descriptionField.getText().length() == 0) {
      JOptionPane.showMessageDialog(this, TemplateResources.getString(11),
                                    TemplateResources.getString(17),
                                    JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;
  }

  /**
   * Reads templateWrapper to fill the fields, so it must run after the constructor has stored it;
   * the field initializers have already created the controls.
   */
  protected void jbInit() throws Exception {
    ButtonStrip buttons = new ButtonStrip();
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);

    getContentPane().setLayout(new GridBagLayout());
    // Two-column grid: labels in column 0, fields in column 1 taking all extra width, and the
    // buttons in row 2 spanning both columns.
    getContentPane().add(nameLabel,
                         new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 2, 4), 0, 0));
    getContentPane().add(nameField,
                         new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 2, 8), 0, 0));
    getContentPane().add(descriptionLabel,
                         new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 4, 4), 0, 0));
    getContentPane().add(descriptionField,
                         new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 8), 0, 0));
    getContentPane().add(buttons,
                         new GridBagConstraints(0, 2, 2, 1, 1.0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);

    // Initilize controls and data
    nameField.setText(templateWrapper.getTemplateName());
    descriptionField.setText(templateWrapper.getDescription());
  }

  private TemplatePropertyPage.TemplateWrapper templateWrapper;
  private int editIndex;
  /**
   * Existing template names, used only for the duplicate check.
   */
  private ArrayList templateNames;
  private static final int MINIMUM_WIDTH = 360;

  // Controls
  private JLabel nameLabel = new JLabel(TemplateResources.getString(25));
  private JTextField nameField = new JTextField();
  private JLabel descriptionLabel = new JLabel(TemplateResources.getString(13));
  private JTextField descriptionField = new JTextField();
  private JButton okButton = new JButton(TemplateResources.getString(21));
  private JButton cancelButton = new JButton(TemplateResources.getString(3));
  private JButton helpButton = new JButton(TemplateResources.getString(18));

  public TemplateDialog(Component owner, String title,
                        ArrayList templateNames,
                        TemplatePropertyPage.TemplateWrapper templateWrapper,
                        int editIndex) {
    super(owner, title, true);
    this.templateNames = templateNames;
    this.templateWrapper = templateWrapper;
    this.editIndex = editIndex;

    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

    // A failure while building is printed, and the dialog is still returned, possibly unpacked.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
