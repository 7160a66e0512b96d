/*
 * Shows and edits VisiBroker Java generation settings kept on a JavaFileNode: an IDL flag with an
 * extra-arguments field, and an IIOP flag with four sub-options and a second extra-arguments
 * field. The constructor creates the controls, then initComponents attaches the two listeners and
 * stacks an IDL panel above an IIOP panel. readProperties copies stored values into the controls
 * and writeProperties copies them back; each acts only for a JavaFileNode when
 * JBuilderInfo.isEntEnabled() is true. updateEnabledState sets which controls are usable on load,
 * and two listener classes redo the dependent part after each click through the static accessors.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class VisiBrokerJavaPropertyPage extends PropertyPage {
  private JLabel iiopAdditionalLabel, idlAdditionalLabel;
  private JTextField iiopAdditionalField, idlAdditionalField;
  /**
   * Only entDisabledBox is created in this declaration; every other box is assigned in the
   * constructor before initComponents sets its text.
   */
  private JCheckBox generateCommentBox, generateTieBox, generateExampleBox, strictBox, generateIiopBox, generateIdlBox,
      entDisabledBox = new JCheckBox();

  /**
   * The object this page edits; readProperties and writeProperties only touch it when it is a
   * JavaFileNode.
   */
  private Object node;
  /**
   * Fetched once, when the class is loaded.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(235);

  /**
   * main
   *
   * @param args String[]
   */
  public static void main(String[] args) {

    try {

      // Shows the page alone in a frame built around a plain string, so readProperties would load
      // nothing; updateEnabledState(true) is called directly to make the two top boxes usable.
      ExitOnCloseStandaloneFrame errorMessages = new ExitOnCloseStandaloneFrame();
      BorderLayout borderLayout = new BorderLayout();
      errorMessages.getContentPane().setLayout(borderLayout);
      VisiBrokerJavaPropertyPage visiBrokerCompilerPage = new VisiBrokerJavaPropertyPage("test");
      errorMessages.getContentPane().add(visiBrokerCompilerPage, BorderLayout.CENTER);
      visiBrokerCompilerPage.updateEnabledState(true);
      // pack sizes the frame from the page's preferred size, which getPreferredSize caps in width.
      errorMessages.pack();
      errorMessages.setVisible(true);

    } catch (Exception e) {
      // Any exception while building the window is printed rather than rethrown, so main simply
      // returns.
      e.printStackTrace();
    }
  }

  /**
   * getPreferredSize
   *
   * @return Dimension
   */
  public Dimension getPreferredSize() {

    // Only the width is capped: a layout asking for 700x300 reports 560x300, while 400x300 is
    // returned unchanged; the height is never altered.
    Dimension size = super.getPreferredSize();
    if (size.width > 560)
      size.width = 560;
    return size;
  }

  /**
   * setOptionsEnabled
   *
   * @param enabled boolean
   */
  private void setOptionsEnabled(boolean enabled) {
    // Covers every control that depends on the IIOP box but not the box itself, whose enabled
    // state updateEnabledState sets from the compiler check.
    strictBox.setEnabled(enabled);
    generateExampleBox.setEnabled(enabled);
    generateTieBox.setEnabled(enabled);
    generateCommentBox.setEnabled(enabled);
    iiopAdditionalLabel.setEnabled(enabled);
    iiopAdditionalField.setEnabled(enabled);
    // A disabled field takes the label background so it looks inactive; both colors come from the
    // current look and feel through UIManager keys.
    iiopAdditionalField.setBackground(UIManager.getColor(enabled ? "TextField.background" : "Label.background"));
  }

  /**
   * setIdlAdditionalEnabled
   *
   * @param enabled boolean
   */
  private void setIdlAdditionalEnabled(boolean enabled) {
    // Same pattern as setOptionsEnabled, for the single IDL argument field and its label.
    idlAdditionalLabel.setEnabled(enabled);
    idlAdditionalField.setEnabled(enabled);
    idlAdditionalField.setBackground(UIManager.getColor(enabled ? "TextField.background" : "Label.background"));
  }

  /**
   * updateEnabledState
   *
   * @param isVbInstalled boolean
   */
  private void updateEnabledState(boolean isVbInstalled) {
    // Without a VisiBroker compiler the two top boxes are greyed out but keep their selection.
    generateIdlBox.setEnabled(isVbInstalled);
    generateIiopBox.setEnabled(isVbInstalled);

    // Both calls read the boxes' current selection, which is why readProperties loads the
    // selections before calling this method.
    setOptionsEnabled(generateIiopBox.isSelected());
    setIdlAdditionalEnabled(generateIdlBox.isSelected());
  }

  /**
   * addListeners
   */
  private void addListeners() {
    // These listeners repeat the dependent half of updateEnabledState after each user click on the
    // two top boxes.
    generateIdlBox.addActionListener(new VisiBrokerJavaPropertyPageIdlListener(this));
    generateIiopBox.addActionListener(new VisiBrokerJavaPropertyPageIiopListener(this));
  }

  /**
   * initComponents
   */
  private void initComponents() {

    // Attaching listeners first is possible because the constructor created every box before
    // calling this method.
    addListeners();

    // BorderLayout with mainPanel at NORTH keeps both option panels at their preferred height at
    // the top of the page.
    setLayout(new BorderLayout());

    // texts and mnemonics
    entDisabledBox.setText(ResourceStrings.getString(200));
    // Each mnemonic is the first character of the resource string that follows the one holding the
    // control's text.
    generateIdlBox.setText(ResourceStrings.getString(98));
    generateIdlBox.setMnemonic(ResourceStrings.getString(99).charAt(0));
    generateIiopBox.setText(ResourceStrings.getString(100));
    generateIiopBox.setMnemonic(ResourceStrings.getString(101).charAt(0));
    strictBox.setText(ResourceStrings.getString(106));
    strictBox.setMnemonic(ResourceStrings.getString(107).charAt(0));
    generateExampleBox.setText(ResourceStrings.getString(96));
    generateExampleBox.setMnemonic(ResourceStrings.getString(97).charAt(0));
    generateTieBox.setText(ResourceStrings.getString(108));
    generateTieBox.setMnemonic(ResourceStrings.getString(109).charAt(0));
    generateCommentBox.setText(ResourceStrings.getString(94));
    generateCommentBox.setMnemonic(ResourceStrings.getString(95).charAt(0));
    idlAdditionalLabel.setText(ResourceStrings.getString(144));
    idlAdditionalLabel.setDisplayedMnemonic(ResourceStrings.getString(145).charAt(0));
    // setLabelFor lets the label's mnemonic move keyboard focus into the field it describes.
    idlAdditionalLabel.setLabelFor(idlAdditionalField);
    iiopAdditionalLabel.setText(ResourceStrings.getString(147));
    iiopAdditionalLabel.setDisplayedMnemonic(ResourceStrings.getString(148).charAt(0));
    iiopAdditionalLabel.setLabelFor(iiopAdditionalField);

    // add the objects

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new GridBagLayout());
    GridBagConstraints gridBagConstraints;

    /////////////////////
    // The IDL options
    /////////////////////
    JPanel idlOptionsPanel = new JPanel();
    idlOptionsPanel.setBorder(new TitledBorder(ResourceStrings.getString(146)));
    idlOptionsPanel.setLayout(new GridBagLayout());
    // In the IDL panel the box spans three columns of row 0; row 1 holds the label and then the
    // field, whose RELATIVE x places it right after the label with 100 pixels of extra width.
    gridBagConstraints = new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 6), 0, 0);
    idlOptionsPanel.add(generateIdlBox, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 20, 6, 0), 0, 0);
    idlOptionsPanel.add(idlAdditionalLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(GridBagConstraints.RELATIVE, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(6, 4, 6, 6), 100, 0);
    idlOptionsPanel.add(idlAdditionalField, gridBagConstraints);
    // The IDL panel fills row 0 of mainPanel and the IIOP panel row 1, so IDL settings appear
    // above IIOP ones.
    gridBagConstraints = new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(8, 8, 0, 8), 0, 0);
    mainPanel.add(idlOptionsPanel, gridBagConstraints);

    ///////////////////////////
    // the IIOP options
    ///////////////////////////
    JPanel iiopOptionsPanel = new JPanel();
    iiopOptionsPanel.setBorder(new TitledBorder(ResourceStrings.getString(149)));
    iiopOptionsPanel.setLayout(new GridBagLayout());
    // IIOP rows start at 1, but GridBagLayout gives empty rows no height, so the box still appears
    // first; sub-options use a left inset of 20 against its 11, indenting them under it.
    gridBagConstraints = new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 11, 0, 6), 0, 0);

    iiopOptionsPanel.add(generateIiopBox, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(0, 2, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0);
    iiopOptionsPanel.add(strictBox, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0);
    iiopOptionsPanel.add(generateExampleBox, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(0, 4, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0);
    iiopOptionsPanel.add(generateTieBox, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 6), 0, 0);
    iiopOptionsPanel.add(generateCommentBox, gridBagConstraints);

    // The label and field share row 6; the field again uses RELATIVE x and takes all extra
    // horizontal width.
    gridBagConstraints = new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(4, 20, 6, 6), 0, 0);
    iiopOptionsPanel.add(iiopAdditionalLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints(GridBagConstraints.RELATIVE, 6, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(4, 8, 6, 6), 100, 0);
    iiopOptionsPanel.add(iiopAdditionalField, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(6, 8, 8, 8), 0, 0);
    mainPanel.add(iiopOptionsPanel, gridBagConstraints);
    //////////////////////
    // add the main panel to this page
    add(mainPanel, BorderLayout.NORTH);
  }

  /**
   * getHelpTopic
   *
   * @return HelpTopic
   */
  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_DJavaSourceProps;
  }

  /**
   * writeProperties
   */
  public void writeProperties() {
    // Writes nothing unless the node is a JavaFileNode whose values readProperties loaded.
    if (!(node instanceof JavaFileNode) || !JBuilderInfo.isEntEnabled())
      return;

    JavaFileNode javaNode = (JavaFileNode) node;

    // Flags are stored as the strings "true" or "false"; readProperties treats anything other than
    // "true", including a missing value, as unchecked.
    VisiBrokerJavaBuilder.PROPKEY_GENERATE_IDL.setValue(javaNode, (generateIdlBox.isSelected() ? "true" : "false"));
    VisiBrokerJavaBuilder.PROPKEY_GENERATE_IIOP.setValue(javaNode, (generateIiopBox.isSelected() ? "true" : "false"));
    VisiBrokerJavaBuilder.PROPKEY_STRICT.setValue(javaNode, (strictBox.isSelected() ? "true" : "false"));
    VisiBrokerJavaBuilder.PROPKEY_GENERATE_EXAMPLE.setValue(javaNode, (generateExampleBox.isSelected() ? "true" : "false"));
    VisiBrokerJavaBuilder.PROPKEY_GENERATE_TIE.setValue(javaNode, (generateTieBox.isSelected() ? "true" : "false"));
    VisiBrokerJavaBuilder.PROPKEY_GENERATE_COMMENT.setValue(javaNode, (generateCommentBox.isSelected() ? "true" : "false"));
    // The field texts are stored exactly as typed, an empty field included.
    VisiBrokerJavaBuilder.PROPKEY_IDL_ADDITIONAL.setValue(javaNode, idlAdditionalField.getText());
    VisiBrokerJavaBuilder.PROPKEY_IIOP_ADDITIONAL.setValue(javaNode, iiopAdditionalField.getText());
  }

  /**
   * readProperties
   */
  public void readProperties() {
    // Uses the same two conditions as writeProperties, so a page that loaded nothing also writes
    // nothing back.
    if (node instanceof JavaFileNode && JBuilderInfo.isEntEnabled()) {
      JavaFileNode javaNode = (JavaFileNode) node;

      generateIdlBox.setSelected("true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_IDL.getValue(javaNode)));
      generateIiopBox.setSelected("true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_IIOP.getValue(javaNode)));
      strictBox.setSelected("true".equals(VisiBrokerJavaBuilder.PROPKEY_STRICT.getValue(javaNode)));
      generateExampleBox.setSelected("true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_EXAMPLE.getValue(javaNode)));
      generateTieBox.setSelected("true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_TIE.getValue(javaNode)));
      generateCommentBox.setSelected("true".equals(VisiBrokerJavaBuilder.PROPKEY_GENERATE_COMMENT.getValue(javaNode)));
      idlAdditionalField.setText(VisiBrokerJavaBuilder.PROPKEY_IDL_ADDITIONAL.getValue(javaNode));
      iiopAdditionalField.setText(VisiBrokerJavaBuilder.PROPKEY_IIOP_ADDITIONAL.getValue(javaNode));
      // The project's compiler setting is checked only after every selection is loaded, so
      // updateEnabledState reads the stored values.
      boolean isVbInstalled = IDLBuilder.isVisiBrokerCompiler(javaNode.getProject());
      updateEnabledState(isVbInstalled);
    }
    else {
      // With both top boxes still unselected from construction, updateEnabledState(false) leaves
      // every option control disabled.
      entDisabledBox.setSelected(true);
      entDisabledBox.setEnabled(false);
      updateEnabledState(false);
    }
  }

  public VisiBrokerJavaPropertyPage(Object node) {
    // Every control must exist before initComponents, which sets their texts and adds them to
    // panels.
    generateIdlBox = new JCheckBox();
    generateIiopBox = new JCheckBox();
    strictBox = new JCheckBox();
    generateExampleBox = new JCheckBox();
    generateTieBox = new JCheckBox();
    generateCommentBox = new JCheckBox();
    idlAdditionalField = new JTextField();
    idlAdditionalLabel = new JLabel();
    iiopAdditionalField = new JTextField();
    iiopAdditionalLabel = new JLabel();
    this.node = node;
    initComponents();
  }

  /**
   * These static accessors let the separate listener classes reach the private members and helpers
   * of a given page.
   */
  static void setIdlAdditionalEnabledFor(VisiBrokerJavaPropertyPage that,boolean enabled) {
    that.setIdlAdditionalEnabled(enabled);
  }

  static void setOptionsEnabledFor(VisiBrokerJavaPropertyPage that,boolean enabled) {
    that.setOptionsEnabled(enabled);
  }

  static JCheckBox getGenerateIdlBox(VisiBrokerJavaPropertyPage that) {
    return that.generateIdlBox;
  }

  static JCheckBox getGenerateIiopBox(VisiBrokerJavaPropertyPage that) {
    return that.generateIiopBox;
  }
}
