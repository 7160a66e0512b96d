/*
 * Presents a node's IDL build options (checkboxes, include path, extra options, a symbols list and
 * package fields) and copies them between the controls and the node's stored properties. The
 * constructor creates the child components and then lays them out. readProperties fills the
 * controls from the node and decides whether they are enabled, and writeProperties stores each
 * control's state back as a string. Checkbox options are kept as the text "true" or "false", and
 * symbols as one semicolon-joined string. Only an IDLFileNode is read or written.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.help.HelpTopic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class IDLPropertyPage extends com.borland.primetime.properties.PropertyPage {

  /**
   * The page title, looked up once from resources when the class is loaded.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(133);

  private IDLSymbolsPanel symbolsPanel;
  private IDLPackagePanel packagePanel;
  private javax.swing.JLabel idl2PackageLabel;
  private javax.swing.JTextField idl2PackageField;
  private javax.swing.JLabel idlFileLabel;
  private javax.swing.JTextField idlFileField;
  private javax.swing.JLabel additionalLabel;
  private javax.swing.JTextField additionalField;
  private javax.swing.JLabel includeDirLabel;
  private IncludePathPanel includePathPanel;
  private javax.swing.JCheckBox deprecatedSkeletonBox = new JCheckBox();
  private javax.swing.JCheckBox smartStubsBox = new JCheckBox();
  private javax.swing.JCheckBox generateTieBox = new JCheckBox();
  private javax.swing.JCheckBox generateCommentBox = new JCheckBox();
  private javax.swing.JCheckBox generateExampleBox = new JCheckBox();
  private javax.swing.JCheckBox strictIdlBox = new JCheckBox();
  private javax.swing.JCheckBox processIdlBox = new JCheckBox();

  /**
   * The node whose properties the page edits. It is held as Object, so each read and write first
   * checks that it is an IDLFileNode.
   */
  private Object node;

  // package access to private members
  static void accessApplyEnabled(IDLPropertyPage page, boolean enabled) {
    page.applyEnabled(enabled);
  }

  static JCheckBox accessProcessIdlBox(IDLPropertyPage page) {
    return page.processIdlBox;
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
      ExitOnCloseWindowFrame f = new ExitOnCloseWindowFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      f.getContentPane().setLayout(borderLayout1);
      // Any object can be passed as the node. Since "test" is not an IDLFileNode, readProperties
      // would disable the options and writeProperties would store nothing.
      IDLPropertyPage ppage = new IDLPropertyPage("test");
      f.getContentPane().add(ppage, java.awt.BorderLayout.CENTER);
      ppage.applyEnabled(true);
      //pack the frame and show it
    	f.pack();
      f.setVisible(true);
      f = null;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public java.awt.Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    if (d.width > 560) d.width = 560;
    return d;
  }

  /**
   * Sets the enabled state of every option control except processIdlBox, which this method leaves
   * as it is. readProperties disables that box separately for non-IDL nodes. Text fields also
   * switch background so that disabled ones look like labels.
   */
  private void applyEnabled(boolean enabled) {
    packagePanel.enableUI(enabled);
    strictIdlBox.setEnabled(enabled);
    generateExampleBox.setEnabled(enabled);
    generateTieBox.setEnabled(enabled);
    generateCommentBox.setEnabled(enabled);
    smartStubsBox.setEnabled(enabled);
    deprecatedSkeletonBox.setEnabled(enabled);

    includeDirLabel.setEnabled(enabled);
    includePathPanel.enableUI(enabled);

    additionalLabel.setEnabled(enabled);
    additionalField.setEnabled(enabled);
    additionalField.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background")
    );

    idlFileLabel.setEnabled(enabled);
    idlFileField.setEnabled(enabled);
    idlFileField.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background")
    );

    idl2PackageLabel.setEnabled(enabled);
    idl2PackageField.setEnabled(enabled);
    idl2PackageField.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background")
    );

    symbolsPanel.enableUI(enabled);
  }

  private void addListeners() {
    // The process box is the only control given a listener here. The other controls just hold
    // values until writeProperties reads them.
    processIdlBox.addActionListener(new IDLPropertyPageListener(this));
  }

  private void buildUI() {
    addListeners();
    this.setLayout(new BorderLayout());
    JTabbedPane tabb = new JTabbedPane();

    JPanel left = new JPanel();
    left.setLayout(new GridBagLayout());
    processIdlBox.setText(ResourceStrings.getString(198));
    processIdlBox.setMnemonic(
      ResourceStrings.getString(199).charAt(0)
    );
    strictIdlBox.setText(ResourceStrings.getString(124));
    strictIdlBox.setMnemonic(
      ResourceStrings.getString(125).charAt(0)
    );
    generateExampleBox.setText(ResourceStrings.getString(122));
    generateExampleBox.setMnemonic(
      ResourceStrings.getString(123).charAt(0)
    );
    generateTieBox.setText(ResourceStrings.getString(129));
    generateTieBox.setMnemonic(
      ResourceStrings.getString(130).charAt(0)
    );
    generateCommentBox.setText(ResourceStrings.getString(114));
    generateCommentBox.setMnemonic(
      ResourceStrings.getString(115).charAt(0)
    );

    smartStubsBox.setText(ResourceStrings.getString(229));
    deprecatedSkeletonBox.setText(ResourceStrings.getString(84));

    includeDirLabel.setText(ResourceStrings.getString(85));
    includeDirLabel.setDisplayedMnemonic(ResourceStrings.getString(86).charAt(0));

    // The label's mnemonic targets the text field inside includePathPanel, so the shortcut moves
    // focus straight into that field.
    includeDirLabel.setLabelFor(this.includePathPanel.getTextField());

    additionalLabel.setText(ResourceStrings.getString(0));
    additionalLabel.setDisplayedMnemonic(ResourceStrings.getString(1).charAt(0));
    additionalLabel.setLabelFor(additionalField);

    idlFileLabel.setText(ResourceStrings.getString(120));
    idlFileLabel.setDisplayedMnemonic(ResourceStrings.getString(121).charAt(0));
    idlFileLabel.setLabelFor(idlFileField);

    idl2PackageLabel.setText(ResourceStrings.getString(192));
    idl2PackageLabel.setDisplayedMnemonic(ResourceStrings.getString(193).charAt(0));
    idl2PackageLabel.setLabelFor(idl2PackageField);

    left.add(processIdlBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 3), 0, 0));
    JPanel panBorder = new JPanel();
    panBorder.setBorder(new EmptyBorder(8,8,8,8));
    panBorder.setLayout(new GridBagLayout());
    panBorder.add(includeDirLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    panBorder.add(includePathPanel, new GridBagConstraints(GridBagConstraints.RELATIVE, 4, 4, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 0, 8), 0, 0));
    panBorder.add(additionalLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 8, 0), 0, 0));
    // additionalField carries weightx 1.0, so its columns receive the bordered panel's spare
    // width.
    panBorder.add(additionalField, new GridBagConstraints(GridBagConstraints.RELATIVE, 6, 4, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 4, 8, 8), 0, 0));
    tabb.add(panBorder);
    symbolsPanel.setBorder(new EmptyBorder(8,8,8,8));
    tabb.add(symbolsPanel);

    // Titles can only be set once both tabs exist; calling setTitleAt(1, ...) before the second
    // add would throw IndexOutOfBoundsException.
    tabb.setTitleAt(0, ResourceStrings.getString(66));
    tabb.setTitleAt(1, ResourceStrings.getString(71));

    left.add(tabb, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 3, 0, 3), 0, 0));

    // At NORTH the block keeps its preferred height at the top of the page, and extra vertical
    // space stays empty below it.
    this.add(left, BorderLayout.NORTH);
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DGenericIDLProps;
  }

  /**
   * Write all the data in the UI to the node's properties.
   */
  public void writeProperties() {
    // Nodes of any other type are skipped entirely, so nothing is written for them.
    if (!(node instanceof IDLFileNode)) {
      return;
    }
    IDLFileNode iNode = (IDLFileNode)node;
    if (processIdlBox.isSelected()) {
      IDLBuilder.PROPKEY_PROCESS_IDL.setValue(iNode, "true");
    }
    // Each checkbox is stored as the exact text "true" or "false", which matches the "true".equals
    // test used when reading it back.
    IDLBuilder.PROPKEY_PROCESS_IDL.setValue(iNode, processIdlBox.isSelected() ? "true" : "false");
    IDLBuilder.PROPKEY_STRICT_IDL.setValue(iNode, strictIdlBox.isSelected() ? "true" : "false");
    IDLBuilder.PROPKEY_GENERATE_EXAMPLE.setValue(iNode, generateExampleBox.isSelected() ? "true" : "false");
    IDLBuilder.PROPKEY_GENERATE_TIE.setValue(iNode, generateTieBox.isSelected() ? "true" : "false");
    IDLBuilder.PROPKEY_GENERATE_COMMENT.setValue(
       iNode, generateCommentBox.isSelected() ? "true" : "false"
     );
    IDLBuilder.PROPKEY_SMART_STUBS.setValue(iNode, smartStubsBox.isSelected() ? "true" : "false");
    IDLBuilder.PROPKEY_DEPRECATED_SKELETON.setValue(
        iNode, deprecatedSkeletonBox.isSelected() ? "true" : "false"
      );
    // path
    String path = includePathPanel.getText();
    // A null path leaves the stored include directory untouched. Any non-null text, including an
    // empty one, replaces it.
    if (path != null) {
      IDLBuilder.PROPKEY_INCLUDE_DIR.setValue(iNode, path);
    }
    // package name
    String pack = packagePanel.getTextField().getText();
    // Text fields are written as they are, so clearing a field stores an empty value.
    IDLBuilder.PROPKEY_PACKAGE.setValue(iNode, pack);
    pack = additionalField.getText();
    IDLBuilder.PROPKEY_ADDITIONAL.setValue(iNode, pack);

    String pk = idlFileField.getText();
    IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.setValue(iNode, pk);
    pk = idl2PackageField.getText();
    IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.setValue(iNode, pk);

    DefaultListModel m = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
    String value = "";
    // Joins the list entries with ";" and no trailing separator. For example, entries A and B give
    // "A;B", and an empty list gives "".
    for (int i = 0; i < m.size(); i++) {
      String o = (String)m.getElementAt(i);
      if (value.length() > 0) value += ";";
      value += o;
    }
    IDLBuilder.PROPKEY_SYMBOLS.setValue(iNode, value);
    return;
  }

  /**
   * Read all the data from the node's properties and put it into the ui.
   */
  public void readProperties() {
    // For a node that is not an IDLFileNode, the process box is cleared and disabled along with
    // every other option, and no properties are read.
    if (!(node instanceof IDLFileNode)) {
      processIdlBox.setSelected(false);
      processIdlBox.setEnabled(false);
      applyEnabled(false);
      return;
    }
    IDLFileNode iNode = (IDLFileNode)node;

    // Only the exact string "true" counts as set; null, "false" and "TRUE" all read as unchecked.
    boolean setting = "true".equals(IDLBuilder.PROPKEY_PROCESS_IDL.getValue(iNode));

    // This first setSelected shows the stored value. The later call overwrites it with the value
    // adjusted for compiler availability.
    processIdlBox.setSelected(setting);
    // disable if idl toolset missing
    if (!IDLBuilder.isIDLCompilerAvailable(iNode.getProject()))
      setting = false;
    // If the stored value is true but isIDLCompilerAvailable returns false, setting has been
    // forced to false. The box then shows unchecked, the dependent controls are disabled, and a
    // later writeProperties stores "false".
    applyEnabled(setting);
    processIdlBox.setSelected(setting);

    setting = "true".equals(IDLBuilder.PROPKEY_STRICT_IDL.getValue(iNode));
    strictIdlBox.setSelected(setting);
    setting = "true".equals(IDLBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(iNode));
    generateExampleBox.setSelected(setting);
    setting = "true".equals(IDLBuilder.PROPKEY_GENERATE_TIE.getValue(iNode));
    generateTieBox.setSelected(setting);
    setting = "true".equals(IDLBuilder.PROPKEY_GENERATE_COMMENT.getValue(iNode));
    generateCommentBox.setSelected(setting);

    setting = "true".equals(IDLBuilder.PROPKEY_SMART_STUBS.getValue(iNode));
    smartStubsBox.setSelected(setting);
    setting = "true".equals(IDLBuilder.PROPKEY_DEPRECATED_SKELETON.getValue(iNode));
    deprecatedSkeletonBox.setSelected(setting);

    // package names
    String value = IDLBuilder.PROPKEY_PACKAGE.getValue(iNode);
    packagePanel.getTextField().setText(value);
    // path
    value = IDLBuilder.PROPKEY_INCLUDE_DIR.getValue(iNode);
    includePathPanel.setText(value);
    value = IDLBuilder.PROPKEY_ADDITIONAL.getValue(iNode);
    additionalField.setText(value);

    value = IDLBuilder.PROPKEY_IDL2PACKAGE_IDL.getValue(iNode);
    idlFileField.setText(value);
    value = IDLBuilder.PROPKEY_IDL2PACKAGE_PACKAGE.getValue(iNode);
    idl2PackageField.setText(value);

    value = IDLBuilder.PROPKEY_SYMBOLS.getValue(iNode);
    if (value.length() > 0) {
      DefaultListModel m = (DefaultListModel)symbolsPanel.getSymbolList().getModel();
      // With delimiters not returned as tokens, empty pieces are dropped, so "A;;B" adds just A
      // and B. This matches the format writeProperties produces.
      StringTokenizer st = new StringTokenizer(value, ";", false);
      while (st.hasMoreTokens()) {
        m.addElement(st.nextToken());
      }
    }

    return;
  }

  /**
   * Every child component must exist before buildUI, which configures and adds them. Calling
   * buildUI earlier would throw a NullPointerException at the first unassigned field, such as
   * includeDirLabel.
   */
  public IDLPropertyPage(Object n) {
    includePathPanel = new IncludePathPanel();
    includeDirLabel = new JLabel();
    additionalField = new JTextField();
    additionalLabel = new JLabel();
    idlFileField = new JTextField();
    idlFileLabel = new JLabel();
    idl2PackageField = new JTextField();
    idl2PackageLabel = new JLabel();
    packagePanel = new IDLPackagePanel();
    symbolsPanel = new IDLSymbolsPanel();
    // The node is only stored here; the controls are not filled until readProperties is called.
    this.node = n;
    buildUI();
  }

}
