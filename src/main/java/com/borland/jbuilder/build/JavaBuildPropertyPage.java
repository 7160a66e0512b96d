/*
 * A Swing page that shows the Java compiler settings and project build options of one JBProject as
 * check boxes, an exclusion panel and an encoding combo box. The constructor lays the controls out
 * once. readProperties then loads each control from the project's properties, and writeProperties
 * stores them back. Each check box maps to "1" or "0", and the combo's display name maps to an
 * encoding property through CompilerEncodings. All values are read from and written to the project
 * node itself.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.JBuilderHelp;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.build.BuildPropertyGroup;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Property page for Java Build (Compiler) properties
 */
public class JavaBuildPropertyPage extends PropertyPage
{

  /**
   * The project is kept for every later read and write. buildLayout runs here so the controls
   * exist before readProperties fills them.
   */
  public JavaBuildPropertyPage(JBProject project)
  {
    super();
    this.project = project;
    buildLayout();
  }

  /**
   * Lays out the controls for this page
   */
  private void buildLayout()
  {
    // The 6-pixel padding frames the whole page. With BorderLayout, the compiler group sits at the
    // top and the project options take the remaining centre space.
    setBorder(new EmptyBorder(6, 6, 6, 6));
    setLayout(new BorderLayout());

    JPanel compilerOptionsPanel = new JPanel();
    Border border =
      new CompoundBorder(new EtchedBorder(), new EmptyBorder(8, 8, 8, 8));
    compilerOptionsPanel.setBorder(BorderFactory.createTitledBorder(
      ResourceStrings.getString(77)));
    compilerOptionsPanel.setLayout(new GridBagLayout());

    // Each control takes its text and mnemonic from a pair of adjacent resource indexes. The
    // mnemonic is the first character of the second string, so an empty string there would throw
    // StringIndexOutOfBoundsException.
    debugInfoCheck.setText(ResourceStrings.getString(134));
    debugInfoCheck.setMnemonic(ResourceStrings.getString(135).charAt(0));

    warningInfoCheck.setText(ResourceStrings.getString(227));
    warningInfoCheck.setMnemonic(ResourceStrings.getString(228).charAt(0));

    deprecationCheck.setText(ResourceStrings.getString(225));
    deprecationCheck.setMnemonic(ResourceStrings.getString(226).charAt(0));

    syncDirCheck.setText(ResourceStrings.getString(232));
    syncDirCheck.setMnemonic(ResourceStrings.getString(233).charAt(0));

    checkStableCheck.setText(ResourceStrings.getString(60));
    checkStableCheck.setMnemonic(ResourceStrings.getString(61).charAt(0));

    makeStableCheck.setText(ResourceStrings.getString(162));
    makeStableCheck.setMnemonic(ResourceStrings.getString(163).charAt(0));

    obfuscateCheck.setText(ResourceStrings.getString(182));
    obfuscateCheck.setMnemonic(ResourceStrings.getString(183).charAt(0));

    autoSaveCheck.setText(ResourceStrings.getString(3));
    autoSaveCheck.setMnemonic(ResourceStrings.getString(4).charAt(0));

    sourceToOutputCheck.setText(ResourceStrings.getString(92));
    sourceToOutputCheck.setMnemonic(ResourceStrings.getString(93).charAt(0));

    encodingLabel.setText(ResourceStrings.getString(87));
    encodingLabel.setDisplayedMnemonic(ResourceStrings.getString(88).charAt(0));
    // Linking the label to the combo lets the label's mnemonic move focus to the combo box.
    encodingLabel.setLabelFor(encodingCombo);

    // The left column of check boxes occupies grid columns 0–1 in rows 0–3, each spanning two
    // columns. Only the top row gets an 8-pixel top inset, so the group starts below the titled
    // border.
    compilerOptionsPanel.add(debugInfoCheck,
      new GridBagConstraints(0, 0, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(8, 8, 0, 0), 0, 0));

    compilerOptionsPanel.add(warningInfoCheck,
      new GridBagConstraints(0, 1, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(0, 8, 0, 0), 0, 0));

    compilerOptionsPanel.add(deprecationCheck,
      new GridBagConstraints(0, 2, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(0, 8, 0, 0), 0, 0));

    compilerOptionsPanel.add(syncDirCheck,
      new GridBagConstraints(0, 3, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(0, 8, 0, 0), 0, 0));

    // The right column occupies grid columns 3–4 in rows 0–2. Column 2 holds no component, so it
    // takes no width. These boxes use a right inset of 8 instead of a left one.
    compilerOptionsPanel.add(checkStableCheck,
      new GridBagConstraints(3, 0, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(8, 0, 0, 8), 0, 0));

    compilerOptionsPanel.add(makeStableCheck,
      new GridBagConstraints(3, 1, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 8), 0, 0));

    compilerOptionsPanel.add(obfuscateCheck,
      new GridBagConstraints(3, 2, 2, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.NONE,
                             new Insets(0, 0, 0, 8), 0, 0));

    // The exclusion panel spans all five columns in row 4 and stretches horizontally to the
    // panel's width.
    compilerOptionsPanel.add(excludeClassPanel,
      new GridBagConstraints(0, 4, 5, 1, 0, 0,
                             GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                             new Insets(4, 8, 8, 8), 0, 0));

    // In row 5 the label anchors south-east in column 0 and the combo anchors south-west across
    // columns 1–4. The combo is the only component with weightx 1, so it absorbs any extra width.
    compilerOptionsPanel.add(encodingLabel,
      new GridBagConstraints(0, 5, 1, 1, 0, 0,
                             GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE,
                             new Insets(4, 8, 8, 8), 0, 0));

    compilerOptionsPanel.add(encodingCombo,
      new GridBagConstraints(1, 5, 4, 1, 1, 0,
                             GridBagConstraints.SOUTHWEST, GridBagConstraints.HORIZONTAL,
                             new Insets(10, 0, 6, 8), 0, 0));

    add(compilerOptionsPanel, BorderLayout.NORTH);

    JPanel projectOptionsPanel = new JPanel();
    projectOptionsPanel.setBorder(new EmptyBorder(2, 2,2,2));
    // A vertical box stacks the two project-level check boxes, which sit outside the titled
    // compiler group.
    projectOptionsPanel.setLayout(new BoxLayout(projectOptionsPanel, BoxLayout.Y_AXIS));

    projectOptionsPanel.add(autoSaveCheck);
    projectOptionsPanel.add(sourceToOutputCheck);

    add(projectOptionsPanel, BorderLayout.CENTER);

    // configure the encoding combo box
    encodingCombo.setModel(CompilerEncodings.createEncodingModel());
  }

  public HelpTopic getHelpTopic()
  {
    return JBuilderHelp.TOPIC_DPropsCompiler;
  }

  /**
   * Each check box is stored as "1" when selected and "0" otherwise, matching the exact-string
   * tests in readProperties and in the build. Auto-save goes to the general BuildPropertyGroup,
   * not the Java group.
   */
  public void writeProperties()
  {
    JavaBuildPropertyGroup.DEBUG_INFO.setValue(project, debugInfoCheck.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.WARNING_INFO.setValue(project, warningInfoCheck.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.DEPRECATION.setValue(project, deprecationCheck.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.SYNC_DIR.setValue(project, syncDirCheck.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.CHECK_STABLE.setValue(project, checkStableCheck.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.MAKE_STABLE.setValue(project, makeStableCheck.isSelected() ? "1" : "0");
    JavaBuildPropertyGroup.SOURCE_TO_OUTPUT.setValue(project, sourceToOutputCheck.isSelected() ? "1" : "0");

    BuildPropertyGroup.AUTO_SAVE.setValue(project, autoSaveCheck.isSelected() ? "1" : "0");

    // The enabled flag and the pattern text are stored separately, so the text is kept while
    // exclusion is turned off.
    JavaBuildPropertyGroup.EXCLUDE_CLASS_ENABLED.setValue(project, excludeClassPanel.isExcludeClassEnabled() ? "1" : "0");
    JavaBuildPropertyGroup.EXCLUDE_CLASS.setValue(project, excludeClassPanel.getExcludeText());

    // Converts the selected display name back to its property value. The cast assumes the combo
    // model holds strings.
    String encodingProperty = CompilerEncodings.displayNameToProperty((String)encodingCombo.getSelectedItem());
    JavaBuildPropertyGroup.ENCODING.setValue(project, encodingProperty);
    
    JavaBuildPropertyGroup.OBFUSCATE.setValue(project, obfuscateCheck.isSelected() ? "1" : "0");
  }

  /**
   * A box is selected only when its property is exactly "1". Any other value, including an empty
   * one, leaves it unchecked.
   */
  public void readProperties()
  {
    debugInfoCheck.setSelected("1".equals(JavaBuildPropertyGroup.DEBUG_INFO.getValue(project)));
    warningInfoCheck.setSelected("1".equals(JavaBuildPropertyGroup.WARNING_INFO.getValue(project)));
    deprecationCheck.setSelected("1".equals(JavaBuildPropertyGroup.DEPRECATION.getValue(project)));
    syncDirCheck.setSelected("1".equals(JavaBuildPropertyGroup.SYNC_DIR.getValue(project)));
    checkStableCheck.setSelected("1".equals(JavaBuildPropertyGroup.CHECK_STABLE.getValue(project)));
    makeStableCheck.setSelected("1".equals(JavaBuildPropertyGroup.MAKE_STABLE.getValue(project)));
    sourceToOutputCheck.setSelected("1".equals(JavaBuildPropertyGroup.SOURCE_TO_OUTPUT.getValue(project)));
    obfuscateCheck.setSelected("1".equals(JavaBuildPropertyGroup.OBFUSCATE.getValue(project)));
    autoSaveCheck.setSelected("1".equals(BuildPropertyGroup.AUTO_SAVE.getValue(project)));

    // The panel receives the project before its enabled state and text are restored.
    excludeClassPanel.setProject(project);

    excludeClassPanel.setExcludeClassEnabled("1".equals(JavaBuildPropertyGroup.EXCLUDE_CLASS_ENABLED.getValue(project)));
    String excludeClass = JavaBuildPropertyGroup.EXCLUDE_CLASS.getValue(project);
    excludeClassPanel.setExcludeText(excludeClass);
    
    // get the project's encoding
    String propertyEncoding = JavaBuildPropertyGroup.ENCODING.getValue(project);
    // Turns the stored property, such as "default", into the display name used by the combo model,
    // so the right entry is selected.
    String encodingDisplayName = CompilerEncodings.propertyToDisplayName(propertyEncoding);
    encodingCombo.setSelectedItem(encodingDisplayName);

  }


  /**
   * Every control is created by its field initializer, which runs before the constructor body, so
   * buildLayout can configure it.
   */
  private JCheckBox debugInfoCheck = new JCheckBox();

  private JCheckBox warningInfoCheck = new JCheckBox();

  private JCheckBox deprecationCheck = new JCheckBox();

  private JCheckBox syncDirCheck = new JCheckBox();

  private JCheckBox checkStableCheck = new JCheckBox();

  private JCheckBox makeStableCheck = new JCheckBox();
  
  private JCheckBox obfuscateCheck = new JCheckBox();

  private JCheckBox autoSaveCheck = new JCheckBox();

  private JCheckBox sourceToOutputCheck = new JCheckBox();

  private JLabel encodingLabel = new JLabel();

  private JComboBox encodingCombo = new JComboBox();

  private ExcludeClassPanel excludeClassPanel = new ExcludeClassPanel();

  /**
   * Set once in the constructor and used by both readProperties and writeProperties.
   */
  private JBProject project;

}
