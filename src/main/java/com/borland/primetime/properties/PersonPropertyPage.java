package com.borland.primetime.properties;

import com.borland.primetime.help.HelpTopic;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 *  PersonPropertyPage is a PropertyPage that manages the GUI for the three
 *     properties in PanelWizardAction.
 *
 */
class PersonPropertyPage extends PropertyPage {
   /**
    * Used only to tell pages apart in the console output and the heading label.
    */
   private String pageTitle;
   private JTextField ageField;
   private JTextField nameField;
   private JTextField colorField;

   /**
    * Returning null means the Help button does nothing while this page is selected.
    */
   public HelpTopic getHelpTopic() {
      return null;
   }
   /**
    *  Writes from the three JTextFields into the PanelWizardAction properties.
    *
    */
   public void writeProperties() {
      // Values are stored as raw field text; the age is never checked to be a number.
      System.out.println(pageTitle + " SAVING");
      PanelWizardAction.COLOR.setValue(colorField.getText());
      PanelWizardAction.NAME.setValue(nameField.getText());
      PanelWizardAction.AGE.setValue(ageField.getText());
   }
   /**
    *  Reads the PanelWizardAction property values into the three JTextFields.
    *
    */
   public void readProperties() {
      // Overwrites whatever was typed, which is what the Reset button relies on.
      System.out.println(pageTitle + " LOADING");
      colorField.setText(PanelWizardAction.COLOR.getValue());
      nameField.setText(PanelWizardAction.NAME.getValue());
      ageField.setText(PanelWizardAction.AGE.getValue());
   }
   /**
    *  Constructor: all we do here is parameterize the pageTitle (so we can tell the
    *     pages apart) and then lay down three labels and three editable text fields.
    *
    */
   public PersonPropertyPage(String pageTitle) {
      this.colorField = new JTextField();
      this.nameField = new JTextField();
      this.ageField = new JTextField();
      this.pageTitle = pageTitle;
      // The fields are created before any layout so that readProperties can run as soon as the
      // page exists.
      System.out.println(pageTitle + " CREATING");
      setLayout(new GridBagLayout());
      // The heading spans both columns, above the three label and field rows.
      add(new JLabel(pageTitle + " [" + getClass().getName() + "]"),
            new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(8, 8, 8, 8), 0, 0));

      add(new JLabel("Color:"), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
      // A weightx of 1.0 lets the fields, not the labels, take any extra width.
      add(colorField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

      add(new JLabel("Name:"), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
      add(nameField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));

      // The last row gets weighty 1.0 and a NORTH anchor, so extra height gathers below it and the
      // rows stay packed at the top.
      add(new JLabel("Age:"), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.NONE, new Insets(0, 8, 8, 8), 0, 0));
      add(ageField, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
            GridBagConstraints.HORIZONTAL, new Insets(0, 0, 8, 8), 0, 0));
   }
}
