/*
 * Loads the editor settings into an editable tab-size combo box, an editable block-indent combo
 * box, a syntax-highlight check box and one check box per boolean editor option, and writes them
 * back. jbInit builds the option check boxes from EditorManager.getEditorOptions and fills two
 * parallel lists that readProperties and writeProperties walk by index. isPageValid rejects any
 * combo text that is not an integer from 1 to 20. writeProperties parses that text without
 * catching NumberFormatException, so it depends on isPageValid having accepted both fields.
 */
package com.borland.primetime.editor;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Property page for the general editor settings: tab size, block indent, syntax highlighting and
 * the on/off editor options, grouped by their categories.
 */
class EditorPropertyPage extends PropertyPage {
  private JComboBox tabSizeCombo = new JComboBox();
  private JComboBox blockIndentCombo = new JComboBox();
  private JCheckBox syntaxHighlightCheck = new JCheckBox(EditorResources.getResourceString(118));
  private JPanel optionsPanel = new JPanel(new GridBagLayout());
  /**
   * Parallel to checkedOptions: the check box at index i shows the option at index i there,
   * because jbInit always adds to both lists together.
   */
  private ArrayList optionChecks = new ArrayList();
  private ArrayList checkedOptions = new ArrayList();

  public EditorPropertyPage() {
    try {
      // If jbInit throws, the trace is printed and the page stays only partly built.
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public HelpTopic getHelpTopic() {
    return JBuilderHelp.TOPIC_OEditor;
  }

  public void readProperties() {
    // The model holds the strings "1" to "20", so String.valueOf yields an equal item; because the
    // combo is editable, a stored value outside that list is still shown.
    tabSizeCombo.setSelectedItem(String.valueOf(EditorPropertyGroup.TAB_SIZE.getInteger()));
    blockIndentCombo.setSelectedItem(String.valueOf(EditorPropertyGroup.BLOCK_INDENT.getInteger()));
    syntaxHighlightCheck.setSelected(EditorPropertyGroup.SYNTAX_HIGHLIGHT.getBoolean());
    // Bounded by optionChecks but indexes checkedOptions as well, which works because both lists
    // always have the same size.
    for (int i = 0; i < optionChecks.size(); i++) {
      BooleanEditorOption option = (BooleanEditorOption)checkedOptions.get(i);
      // Boolean.valueOf gives true only for "true" in any letter case, so a missing or other value
      // leaves the box unchecked.
      String value = EditorPropertyGroup.getOptionProperty(option).getValue();
      ((JCheckBox)optionChecks.get(i)).setSelected(Boolean.valueOf(value).booleanValue());
    }
  }

  public void writeProperties() {
    // Reads the editor text rather than the selected item, so a typed value that was never
    // committed still counts.
    EditorPropertyGroup.TAB_SIZE.setInteger(parse(tabSizeCombo));
    EditorPropertyGroup.BLOCK_INDENT.setInteger(parse(blockIndentCombo));
    EditorPropertyGroup.SYNTAX_HIGHLIGHT.setBoolean(syntaxHighlightCheck.isSelected());
    for (int i = 0; i < optionChecks.size(); i++) {
      BooleanEditorOption option = (BooleanEditorOption)checkedOptions.get(i);
      EditorPropertyGroup.getOptionProperty(option).setValue(
          String.valueOf(((JCheckBox)optionChecks.get(i)).isSelected()));
    }
    EditorPropertyGroup.readProperties();
  }

  private static int parse(JComboBox combo) {
    // trim lets " 4 " parse to 4; text such as "abc" or "" throws NumberFormatException.
    return Integer.parseInt(combo.getEditor().getItem().toString().trim());
  }

  /**
   * For example "abc" fails to parse and gives false, "0" and "21" give false, and "1" and "20"
   * give true, which matches the 1 to 20 list that jbInit builds.
   */
  private boolean isInRange(JComboBox combo) {
    try {
      int value = parse(combo);
      return value >= 1 && value <= 20;
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  public boolean isPageValid() {
    // Tab size is checked first; only the first field that fails is reported, with its edit
    // component passed to reportValidationError, and block indent is not checked after that.
    if (!isInRange(tabSizeCombo)) {
      reportValidationError(tabSizeCombo.getEditor().getEditorComponent(), EditorResources.getResourceString(119));
      return false;
    }
    if (!isInRange(blockIndentCombo)) {
      reportValidationError(blockIndentCombo.getEditor().getEditorComponent(), EditorResources.getResourceString(9));
      return false;
    }
    return true;
  }

  private void jbInit() throws Exception {
    DefaultComboBoxModel tabModel = new DefaultComboBoxModel();
    DefaultComboBoxModel indentModel = new DefaultComboBoxModel();
    // Strings rather than Integers, so that readProperties can select items with String.valueOf.
    for (int i = 1; i <= 20; i++) {
      tabModel.addElement(String.valueOf(i));
      indentModel.addElement(String.valueOf(i));
    }
    tabSizeCombo.setModel(tabModel);
    // Editable, so any text can be typed; isPageValid is what restricts it to 1 to 20.
    tabSizeCombo.setEditable(true);
    blockIndentCombo.setModel(indentModel);
    blockIndentCombo.setEditable(true);

    JLabel tabLabel = new JLabel(EditorResources.getResourceString(120));
    tabLabel.setDisplayedMnemonic(EditorResources.getResourceString(121).charAt(0));
    tabLabel.setLabelFor(tabSizeCombo);
    JLabel indentLabel = new JLabel(EditorResources.getResourceString(10));
    indentLabel.setDisplayedMnemonic(EditorResources.getResourceString(11).charAt(0));
    indentLabel.setLabelFor(blockIndentCombo);

    // One titled group of check boxes per option category, in registration order.
    EditorOption[] options = EditorManager.getEditorOptions();
    // Parallel lists: the panel at index i holds the check boxes of the category at index i.
    // indexOf uses equals and accepts null, so every option without a category shares one panel
    // with an empty title.
    ArrayList categories = new ArrayList();
    ArrayList panels = new ArrayList();
    for (int i = 0; i < options.length; i++) {
      // Non-boolean options get no check box, and an option that getEditorOptions returns twice is
      // added only once.
      if (!(options[i] instanceof BooleanEditorOption) || checkedOptions.contains(options[i]))
        continue;
      int index = categories.indexOf(options[i].getCategory());
      if (index == -1) {
        JPanel panel = new JPanel(new GridBagLayout());
        EditorOptionCategory category = options[i].getCategory();
        panel.setBorder(BorderFactory.createTitledBorder(category != null ? category.getLabel() : ""));
        categories.add(category);
        panels.add(panel);
        index = panels.size() - 1;
      }
      JPanel panel = (JPanel)panels.get(index);
      JCheckBox check = new JCheckBox(options[i].getLabel());
      // The row is the panel's current component count, so the check boxes stack in the order they
      // were added.
      panel.add(check, new GridBagConstraints(0, panel.getComponentCount(), 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
      optionChecks.add(check);
      checkedOptions.add(options[i]);
    }
    for (int i = 0; i < panels.size(); i++) {
      optionsPanel.add((JPanel)panels.get(i), new GridBagConstraints(0, i, 1, 1, 1.0, 0.0,
          GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    }
    // An empty filler with weighty 1.0 takes up the spare height, which keeps the category groups
    // at the top of the scroll pane.
    optionsPanel.add(new JPanel(), new GridBagConstraints(0, panels.size(), 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    JLabel optionsLabel = new JLabel(EditorResources.getResourceString(38));
    optionsLabel.setDisplayedMnemonic(EditorResources.getResourceString(39).charAt(0));

    // Row 0 holds both labels and combo boxes, row 1 the syntax check box, row 2 the options label
    // and row 3 the scrolling option groups.
    setLayout(new GridBagLayout());
    add(tabLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(8, 8, 2, 4), 0, 0));
    add(tabSizeCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(8, 4, 2, 8), 0, 0));
    add(indentLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(8, 8, 2, 4), 0, 0));
    // Only this cell has weightx, so the extra width goes to the right of the last combo box and
    // the other controls stay at the left.
    add(blockIndentCombo, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(8, 4, 2, 8), 0, 0));
    add(syntaxHighlightCheck, new GridBagConstraints(0, 1, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(2, 8, 2, 8), 0, 0));
    add(optionsLabel, new GridBagConstraints(0, 2, 4, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.NONE, new Insets(4, 8, 2, 8), 0, 0));
    // The only cell with weighty, so the option list gets all extra height.
    add(new JScrollPane(optionsPanel), new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(2, 8, 8, 8), 0, 0));
  }
}
