/*
 * The constructor fills the compiler combo with ORB_NONE followed by the names from
 * CORBAPropertyGroup.loadNames, lays out the three widgets, and only then attaches the two
 * listeners. readProperties loads the project's compiler and the node's process flag into the
 * widgets and then refreshes which controls are enabled. writeProperties stores the compiler back
 * on the project and the flag on the node. Both methods act only when the page was built for an
 * IDLFileNode. The static accessors let code holding a page, such as those listeners, reach its
 * private widgets.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Property page for an IDL file whose project has no IDL compiler yet: picks the project's ORB
 * (stored on the project) and whether the file is processed.
 */
public class IDLBuildPropertyPage extends PropertyPage {

  /**
   * Resolved from resource index 133 when the class initializes; IDLBuilder passes it to the
   * factory as the page name.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(133);

  private Object node;
  private JLabel compilerLabel = new JLabel();
  private JComboBox compilerCombo = new JComboBox();
  private JCheckBox processIdlBox = new JCheckBox();

  /**
   * Static package-level accessor for the private combo, used by code that holds a page reference.
   */
  static JComboBox getCompilerCombo(IDLBuildPropertyPage page) {
    return page.compilerCombo;
  }

  static JCheckBox getProcessIdlBox(IDLBuildPropertyPage page) {
    return page.processIdlBox;
  }

  /**
   * The process checkbox can be set only while a compiler other than "None" is chosen; the
   * combo itself stays enabled so that one can be picked.
   */
  static void setPageEnabled(IDLBuildPropertyPage page, boolean enabled) {
    // With nothing selected, the cast yields null and equalsIgnoreCase(null) is false, so the box
    // is enabled.
    page.processIdlBox.setEnabled(!"None".equalsIgnoreCase((String)page.compilerCombo.getSelectedItem()));
    // Only the label follows the argument; readProperties always passes true.
    page.compilerLabel.setEnabled(enabled);
  }

  public IDLBuildPropertyPage(Object node) {
    super(new GridBagLayout());
    this.node = node;
    // Added first so that a project with no stored compiler has an item to show; readProperties
    // maps the empty value to it.
    compilerCombo.addItem(CORBAPropertyGroup.ORB_NONE);
    String[] names = CORBAPropertyGroup.loadNames();
    for (int i = 0; i < names.length; i++) {
      compilerCombo.addItem(names[i]);
    }
    compilerLabel.setText(ResourceStrings.getString(116));
    // The mnemonic is the first character of the resource string, so that string must not be empty
    // or charAt(0) throws.
    compilerLabel.setDisplayedMnemonic(ResourceStrings.getString(117).charAt(0));
    compilerLabel.setLabelFor(compilerCombo);
    processIdlBox.setText(ResourceStrings.getString(198));
    processIdlBox.setMnemonic(ResourceStrings.getString(199).charAt(0));
    // Row 0 holds the label and, in column 1, the combo, which takes the extra width. Row 1 holds
    // the checkbox, which spans both columns and takes the extra height, anchored top-left.
    add(compilerLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 3), 0, 0));
    add(compilerCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));
    add(processIdlBox, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(4, 3, 0, 3), 0, 0));
    // Registered after the items are added, so the selection changes caused by filling the model
    // do not reach the listeners.
    compilerCombo.addActionListener(new IDLBuildPropertyPageComboListener(this));
    processIdlBox.addActionListener(new IDLBuildPropertyPageListener(this));
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DPropsIDL;
  }

  public void writeProperties() {
    // Any other node kind writes nothing.
    if (!(node instanceof IDLFileNode)) {
      return;
    }
    IDLFileNode iNode = (IDLFileNode)node;
    // The compiler is a project property, so choosing one here changes it for every IDL file in
    // that project; the process flag stays on this node.
    IDLBuilder.PROPKEY_COMPILER.setValue(iNode.getProject(), (String)compilerCombo.getSelectedItem());
    IDLBuilder.PROPKEY_PROCESS_IDL.setValue(iNode, processIdlBox.isSelected() ? "true" : "false");
  }

  public void readProperties() {
    if (!(node instanceof IDLFileNode)) {
      // The page cannot edit anything for a node that is not an IDL file.
      compilerCombo.setEnabled(false);
      processIdlBox.setEnabled(false);
      return;
    }
    IDLFileNode iNode = (IDLFileNode)node;
    String compiler = IDLBuilder.PROPKEY_COMPILER.getValue(iNode.getProject());
    // The empty default becomes ORB_NONE. Because the combo is not editable, a stored name that is
    // not among the items leaves the current selection unchanged.
    compilerCombo.setSelectedItem(compiler.length() == 0 ? CORBAPropertyGroup.ORB_NONE : compiler);
    // Only the exact string "true" checks the box.
    processIdlBox.setSelected("true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(iNode)));
    // Runs after the selections are restored, so the checkbox's enabled state matches the loaded
    // compiler.
    setPageEnabled(this, true);
  }
}
