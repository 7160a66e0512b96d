/*
 * Lays out and holds the wizard's archive options: the archive type, an output path with a browse
 * button, and a manifest choice with an "extract manifest" check box. The wizard reads and sets
 * these through the paired getters and setters. The panel listens to its own browse button and
 * manifest combo box, so those controls keep the output field and check box in step by themselves.
 * The constructor creates the labels, fields and button, then calls buildLayout, which creates
 * both combo boxes, places all controls and picks the starting selections.
 */
package com.borland.jbuilder.wizard.deployment;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ArchiveOptionsPanel
  extends JPanel
  implements DeploymentWizardConstants, ActionListener {

  private GridBagLayout layout;
  private JCheckBox extractManifestCheckBox;
  /**
   * Entry 0 is the auto-generate entry and any later entries are manifest files; its selection
   * decides whether the extract check box can be used.
   */
  JComboBox manifestComboBox;
  private JLabel manifestLabel;
  private JButton browseButton;
  private JTextField outputField;
  private JLabel outputLabel;
  /**
   * The selected index is the archive type and matches the position in archiveTypes; it is created
   * in buildLayout, not in the constructor.
   */
  JComboBox archiveTypeComboBox;
  private JLabel archiveTypeLabel;
  /**
   * Gives the manifest combo box its first and only entry until setManifestChoices replaces its
   * contents.
   */
  private String[] defaultManifestChoices = {Messages.getString(10)};

  // the position in this list is the archive type index; index 0 deploys to disk
  private static final String[] archiveTypes = {
    Messages.getString(7),
    Messages.getString(8),
    Messages.getString(5),
    Messages.getString(9),
    Messages.getString(6)
  };

  /**
   * Only the browse button and the manifest combo box are registered with this listener; events
   * from any other source are ignored.
   */
  public void actionPerformed(ActionEvent ae) {
    // source of the event
    Object src = ae.getSource();
    if(src == browseButton) {
      // show a dialog to choose the output file
      JFileChooser fileChooser = new JFileChooser();
      fileChooser.setDialogTitle(Messages.getString(54));
      // If it's a file, select it; if it's a directory, change to it
      File dirOrFile = new File(getOutputFile());
      if(dirOrFile.isDirectory())
        fileChooser.setCurrentDirectory(dirOrFile);
      else
        fileChooser.setSelectedFile(dirOrFile);
      // A cancelled dialog returns something other than APPROVE_OPTION, so the output field keeps
      // its old text.
      if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
        // an archive takes the file itself, deploying to disk takes its directory
        if(getArchiveType() != 0)
          outputField.setText(fileChooser.getSelectedFile().toString());
        else
          outputField.setText(fileChooser.getSelectedFile().getParent());
      }
    }
    else if(src == manifestComboBox) {
      // extracting only applies to an auto-generated manifest
      boolean isAutoGen = (manifestComboBox.getSelectedIndex() == 0);
      // Clearing the tick as well as disabling the box keeps isExtractManifest from reporting true
      // while a custom manifest is chosen.
      extractManifestCheckBox.setEnabled(isAutoGen);
      if(! isAutoGen)
        extractManifestCheckBox.setSelected(false);
    }
  }

  void setExtractManifest(boolean extract) {
    extractManifestCheckBox.setSelected(extract);
  }
  boolean isExtractManifest() {
    return extractManifestCheckBox.isSelected();
  }

  void setManifestFile(String manifestFileName) {
    // For a name that is not in the list, a non-editable JComboBox keeps its current selection;
    // when a match is found, the action event it fires updates the extract check box.
    manifestComboBox.setSelectedItem(manifestFileName);
  }
  /**
   * For entry 0 this returns the auto-generate text itself, not a file name.
   */
  String getManifestFile() {
    // the selected item is an Object, so convert it
    return manifestComboBox.getSelectedItem().toString();
  }

  void setOutputFile(String filename) { outputField.setText(filename); }
  String getOutputFile() { return outputField.getText(); }

  /**
   * The index must lie in the range of archiveTypes, from 0 to 4, or be -1 to clear the selection;
   * JComboBox throws IllegalArgumentException for any other value.
   */
  void setArchiveType(int type) { archiveTypeComboBox.setSelectedIndex(type); }
  int getArchiveType() { return archiveTypeComboBox.getSelectedIndex(); }


	/**
	 * The items are added as given, so the combo box shows each one through its toString and
	 * getManifestFile returns that same text.
	 */
	void setManifestChoices(ArrayList manifestFiles) {
    // the first item is always the auto-generate entry
    manifestComboBox.removeAllItems();
    manifestComboBox.addItem(autoGenerateString);

    for(int i=0; i<manifestFiles.size(); i++) {
      manifestComboBox.addItem(manifestFiles.get(i));
    }
    // set selection and implicitly initialize dependent components
    manifestComboBox.setSelectedIndex(0);
  }

  // Component initialization
  void buildLayout() throws Exception {
    // 1. archive type
    archiveTypeLabel.setText(Messages.getString(4));
    // construct a JComboBox with the list as entries
    archiveTypeComboBox = new JComboBox<Object>(archiveTypes);
    // 2. output
    outputLabel.setText(Messages.getString(54));
    // The mnemonic is the first character of the message text, so that message must not be empty.
    browseButton.setText(Messages.getString(11));
    browseButton.setMnemonic(Messages.getString(12).charAt(0));
    browseButton.addActionListener(this);
    // 3. manifest
    manifestLabel.setText(Messages.getString(52));
    // construct a JComboBox with the auto-generate entry
    manifestComboBox = new JComboBox<Object>(defaultManifestChoices);
    extractManifestCheckBox.setText(Messages.getString(27));

    // The layout must be installed before the adds below; otherwise the GridBagConstraints would
    // go to the panel's default layout and not be used.
    this.setLayout(layout);

    // The grid has labels in column 0 and inputs in column 1, which take any extra width through
    // weightx 1.0; the browse button sits in column 2, and both combo boxes span columns 1 and 2
    // so they line up with the field and button together.
    this.add(archiveTypeLabel
             , new GridBagConstraints(0,0,1,1,0.0,0.0
                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                 ,new Insets(0,0,2,2),0,0)
             );
    this.add(archiveTypeComboBox
             , new GridBagConstraints(1,0,2,1,1.0,0.0
                 ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL
                 ,new Insets(0,2,2,0),0,0)
             );
    this.add(outputLabel
             , new GridBagConstraints(0,1,1,1,0.0,0.0
                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                 ,new Insets(2,0,2,2),0,0)
             );
    this.add(outputField
             , new GridBagConstraints(1,1,1,1,1.0,0.0
                 ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL
                 ,new Insets(2,2,2,2),0,0)
             );
    this.add(browseButton
             , new GridBagConstraints(2,1,1,1,0.0,0.0
                 ,GridBagConstraints.CENTER,GridBagConstraints.NONE
                 ,new Insets(2,2,2,0),0,0)
             );
    this.add(manifestLabel
             , new GridBagConstraints(0,2,1,1,0.0,0.0
                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                 ,new Insets(2,0,2,2),0,0)
             );
    this.add(manifestComboBox
             , new GridBagConstraints(1,2,2,1,1.0,0.0
                 ,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL
                 ,new Insets(2,2,2,0),0,0)
             );
    // Row 3 places the check box under the manifest combo box, aligned with the input column.
    this.add(extractManifestCheckBox
             , new GridBagConstraints(1,3,2,1,0.0,0.0
                 ,GridBagConstraints.WEST,GridBagConstraints.NONE
                 ,new Insets(2,2,2,2),0,0)
             );

    // initialize the manifest combo box and extract checkbox
    manifestComboBox.addActionListener(this);
    // The listener is added first so that this selection runs actionPerformed, which enables the
    // extract check box for the auto-generate entry.
    manifestComboBox.setSelectedIndex(0);
    // default to a compressed JAR
    archiveTypeComboBox.setSelectedIndex(2);

  }

  //Construct the panel
  ArchiveOptionsPanel() {
    archiveTypeLabel = new JLabel();
    outputLabel = new JLabel();
    outputField = new JTextField();
    browseButton = new JButton();
    manifestLabel = new JLabel();
    extractManifestCheckBox = new JCheckBox();
    layout = new GridBagLayout();

    // If buildLayout throws, the stack trace is printed and the panel stays partly built.
    try  {
      buildLayout();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
}
