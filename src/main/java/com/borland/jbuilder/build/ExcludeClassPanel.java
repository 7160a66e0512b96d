/*
 * Shows a checkbox that turns class exclusion on or off, a read-only text field holding the
 * exclusion text, and a browse button. The checkbox and button pass their events to
 * ExcludeCheckListener and ExcludeClassBrowseListener. Those listeners receive the panel and can
 * reach its private fields and project through the package-level static accessors.
 * setExcludeClassEnabled keeps the checkbox selection and the enabled state of the field and
 * button in step. The project stays null until setProject is called.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ui.NarrowTextField;
import com.sun.java.swing.plaf.motif.MotifLookAndFeel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ExcludeClassPanel extends JPanel {
  private JBProject project;
  private JTextField excludeField;
  private JCheckBox excludeCheckBox;
  private JButton browseButton = new JButton();

  /**
   * Package-level static accessors expose private state to helper classes, such as the listeners
   * registered in layoutComponents, that receive the panel.
   */
  static JCheckBox getExcludeCheckBox(ExcludeClassPanel panel) {
    return panel.excludeCheckBox;
  }

  static JTextField getExcludeField(ExcludeClassPanel panel) {
    return panel.excludeField;
  }

  static JBProject getProject( ExcludeClassPanel panel){
      return panel.project;
  }

  static void  setPanelEnabled(ExcludeClassPanel panel, boolean isEnabled) {
    panel.setFieldsEnabled(isEnabled);
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new MotifLookAndFeel());
      ExitOnCloseWindowFrameThree frame = new ExitOnCloseWindowFrameThree();
      BorderLayout borderLayout1 = new BorderLayout();
      frame.getContentPane().setLayout(borderLayout1);
      ExcludeClassPanel panel = new ExcludeClassPanel();
      frame.getContentPane().add(panel, BorderLayout.CENTER);
      frame.pack();
      frame.setVisible(true);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void setExcludeText(String value) {
    excludeField.setText(value);
  }

  public String getExcludeText() {
    return(excludeField.getText());
  }

  /**
   * setSelected changes the selection without firing an ActionEvent, so the check listener does
   * not run here and the fields are enabled directly.
   */
  public void setExcludeClassEnabled(boolean value){
    excludeCheckBox.setSelected(value);
    setFieldsEnabled(value);
  }

  public boolean isExcludeClassEnabled(){
    return(excludeCheckBox.isSelected());
  }

  /**
   * The checkbox itself is left enabled so exclusion can be turned back on. A disabled field takes
   * the label background.
   */
  private void setFieldsEnabled(boolean value){
    browseButton.setEnabled(value);
    excludeField.setEnabled(value);
    excludeField.setBackground( UIManager.getColor(value?"TextField.background":"Label.background"));
  }

  private void layoutComponents() throws Exception {
    this.setLayout(new GridBagLayout());

    JPanel excludePanel = new JPanel();
    excludePanel.setLayout(new GridBagLayout());
    browseButton.setText(ResourceStrings.getString(223));
    // Each mnemonic is the first character of its own resource string, separate from the label
    // text.
    browseButton.setMnemonic(ResourceStrings.getString(224).charAt(0));
    excludeCheckBox.setText(ResourceStrings.getString(89));
    excludeCheckBox.setMnemonic(ResourceStrings.getString(90).charAt(0));

    // Read-only for the user: the text changes only through setExcludeText or through code holding
    // the field, for example via getExcludeField.
    excludeField.setEditable(false);
    // A gridheight of REMAINDER makes the checkbox the last component in its column.
    excludePanel.add(excludeCheckBox, new GridBagConstraints(0, 0, 1, GridBagConstraints.REMAINDER
                                                             , 0.0, 0.0
                                                             , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    excludePanel.add(excludeField, new GridBagConstraints(1, 0, 1, 1
                                                          , 1.0, 0.0
                                                          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    excludePanel.add(browseButton, new GridBagConstraints(2, 0, 1, 1
                                                          , 0.0, 0.0
                                                          , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
    this.add(excludePanel,new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
    // Listeners are added only after the components are placed, and each receives the panel itself
    // rather than its fields.
    excludeCheckBox.addActionListener(new ExcludeCheckListener(this));
    browseButton.addActionListener(new ExcludeClassBrowseListener(this));
  }

  public void setProject(JBProject project){
      this.project = project;
  }

  /**
   * The checkbox and field must exist before layoutComponents uses them; browseButton is already
   * built by its field initializer. Until setExcludeClassEnabled is called, the field and button
   * start enabled while the checkbox is unselected. Layout exceptions are swallowed.
   */
  public ExcludeClassPanel() {
    excludeCheckBox = new JCheckBox();
    excludeField = new NarrowTextField();
    try {
      layoutComponents();
    }
    catch(Exception e) {
    }
  }

}
