/*
 * A modal dialog that shows a set of boolean options loaded from static properties on Preferences
 * and writes them back only when OK is pressed. The constructor builds the widgets and reads the
 * stored values through loadPreferences before the dialog is packed. OK copies every control's
 * state into its property and closes, while Cancel just closes, so edits are dropped. One checkbox
 * acts as a master switch: while it is cleared, the checkbox beneath it is disabled and unchecked.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class OptionsDialog
    extends JDialog
{
  /**
   * showOptional decides whether optionalCheckBox is placed in the layout; its stored value is
   * still loaded and saved either way. If buildUi throws, the stack trace is printed and pack is
   * skipped, so the dialog is left without a computed size.
   */
  public OptionsDialog(Frame owner, boolean showOptional) {
    super(owner, Messages.getMessage(122), true);
    this.showOptional = showOptional;
    try {
      buildUi();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Holds radioOn and radioOff so that selecting one clears the other.
   */
  ButtonGroup m_radioGroup = new ButtonGroup();
  boolean showOptional;
  JPanel contentPanel = new JPanel();
  GridBagLayout rootLayout = new GridBagLayout();
  JPanel buttonStrip = new ButtonStrip();
  JPanel mainPanel = new JPanel();
  JButton helpButton = new JButton();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JPanel checkPanel = new JPanel();
  GridBagLayout mainPanelLayout = new GridBagLayout();
  JPanel radioPanel = new JPanel();
  GridBagLayout checkPanelLayout = new GridBagLayout();
  GridBagLayout radioPanelLayout = new GridBagLayout();
  JRadioButton radioOn = new JRadioButton();
  JRadioButton radioOff = new JRadioButton();
  JCheckBox topCheckBox = new JCheckBox();
  JCheckBox optionalCheckBox = new JCheckBox();
  GridBagLayout spareLayout = new GridBagLayout();
  JCheckBox option3CheckBox = new JCheckBox();
  JPanel enablePanel = new JPanel();
  GridBagLayout enablePanelLayout = new GridBagLayout();
  JCheckBox enableCheckBox = new JCheckBox();
  JCheckBox dependentCheckBox = new JCheckBox();
  TitledBorder sectionBorder;

  /**
   * Sets text, mnemonics and listeners first, then nests the panels with GridBag cells, and loads
   * stored values last. In mainPanel, radioPanel sits in row 0, enablePanel in row 1, and
   * checkPanel in row 2 spanning two columns.
   */
  void buildUi() throws Exception {
    sectionBorder = new TitledBorder(Messages.getMessage(56));
    enablePanel.setBorder(sectionBorder);
    option3CheckBox.setText(Messages.getMessage(167));
    enableCheckBox.setText(Messages.getMessage(52));
    enableCheckBox.setMnemonic(Messages.getMessage(53).charAt(0));
    enablePanel.setLayout(enablePanelLayout);
    // The listener is attached before loadPreferences runs, so loading a selected master value can
    // fire it.
    enableCheckBox.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        onEnableToggled(e);
      }
    });
    m_radioGroup.add(radioOff);
    m_radioGroup.add(radioOn);
    contentPanel.setLayout(rootLayout);
    mainPanel.setLayout(mainPanelLayout);
    helpButton.setText(Messages.getMessage(62));
    helpButton.setMnemonic(Messages.getMessage(63).charAt(0));
    helpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        showHelp(actionEvent);
      }
    });

    okButton.setText(Messages.getMessage(117));
    radioOn.setText(Messages.getMessage(174));
    radioOff.setText(Messages.getMessage(159));
    topCheckBox.setText(Messages.getMessage(168));
    topCheckBox.setMnemonic(Messages.getMessage(169).charAt(0));
    optionalCheckBox.setText(Messages.getMessage(170));
    radioPanel.setLayout(radioPanelLayout);
    radioPanel.setBorder(BorderFactory.createTitledBorder(
        Messages.getMessage(57)));
    checkPanel.setLayout(checkPanelLayout);
    checkPanel.setBorder(BorderFactory.createTitledBorder(
        Messages.getMessage(64)));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        onOk(actionEvent);
      }
    });
    cancelButton.setText(Messages.getMessage(19));
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent actionEvent) {
        onCancel(actionEvent);
      }
    });

    getContentPane().add(contentPanel);
    // Cell (1,1), anchored southeast, puts the button strip under the right edge of mainPanel,
    // which spans columns 0 and 1 of row 0.
    contentPanel.add(buttonStrip, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    buttonStrip.add(okButton);
    buttonStrip.add(cancelButton);
    buttonStrip.add(helpButton);
    contentPanel.add(mainPanel, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    mainPanel.add(checkPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    checkPanel.add(topCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    // When showOptional is false, no widget occupies row 1, so topCheckBox is the only checkbox
    // shown in this panel.
    if (showOptional) {
      checkPanel.add(optionalCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    }
    // radioOff goes in row 0 and radioOn in row 1, so the off choice appears above the on choice
    // despite the order of these calls.
    radioPanel.add(radioOn, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    radioPanel.add(radioOff, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    radioPanel.add(option3CheckBox, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
    mainPanel.add(enablePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    enablePanel.add(enableCheckBox, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    dependentCheckBox.setText(Messages.getMessage(12));
    // The left inset of 20 against 5 for the master checkbox indents this box under it.
    enablePanel.add(dependentCheckBox, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0));
    mainPanel.add(radioPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    loadPreferences();
  }

  /**
   * Exactly one radio button ends up selected, because the stored boolean picks radioOn when true
   * and radioOff otherwise.
   */
  void loadPreferences() {
    //set radio state
    if (Preferences.radioOnProperty.getBoolean()) {
      radioOn.setSelected(true);
    }
    else {
      radioOff.setSelected(true);
    }
    topCheckBox.setSelected(Preferences.topProperty.getBoolean());
    optionalCheckBox.setSelected(Preferences.optionalProperty.getBoolean());
    option3CheckBox.setSelected(Preferences.option3Property.getBoolean());
    // Selecting this box fires onEnableToggled, which forces the dependent box on; the next line
    // then restores the stored dependent value, so the two lines must stay in this order.
    enableCheckBox.setSelected(Preferences.enableProperty.getBoolean());
    dependentCheckBox.setSelected(Preferences.dependentProperty.getBoolean());
    dependentCheckBox.setEnabled(enableCheckBox.isSelected());
    // Even if the stored dependent value is true, a cleared master switch unchecks it, so saving
    // with the master off always writes false for the dependent property.
    if (!enableCheckBox.isSelected()) {
      dependentCheckBox.setSelected(false);
    }
  }

  /**
   * A value is written for every control, including optionalCheckBox when it is hidden, where the
   * value loaded earlier is written back unchanged.
   */
  void onOk(ActionEvent e) {
    //get radio state
    Preferences.radioOnProperty.setBoolean(radioOn.isSelected());
    Preferences.topProperty.setBoolean(topCheckBox.isSelected());
    Preferences.optionalProperty.setBoolean(optionalCheckBox.isSelected());
    Preferences.option3Property.setBoolean(option3CheckBox.isSelected());
    Preferences.enableProperty.setBoolean(enableCheckBox.isSelected());
    Preferences.dependentProperty.setBoolean(dependentCheckBox.isSelected());
    dispose();
  }

  void onCancel(ActionEvent e) {
    dispose();
  }

  void showHelp(ActionEvent e) {
    JBuilderHelp.TOPIC_DDataModelerOptions.show(this);
  }

  void onEnableToggled(ItemEvent e) {
    updateDependentState();
  }

  /**
   * Unlike loadPreferences, a user toggle re-enables the dependent box and also checks it. For
   * example, clearing the master switch unchecks and disables the dependent box, and setting the
   * master switch again checks the dependent box, whatever its earlier state was.
   */
  void updateDependentState() {
    dependentCheckBox.setEnabled(enableCheckBox.isSelected());
    if (!enableCheckBox.isSelected()) {
      dependentCheckBox.setSelected(false);
    }
    else if (enableCheckBox.isSelected()) {
      dependentCheckBox.setSelected(true);
    }
  }
}
