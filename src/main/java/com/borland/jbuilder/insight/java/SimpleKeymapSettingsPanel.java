/*
 * Read-only panel that shows a keymap's four insight keystrokes beside their labels, with a
 * wrapped description beneath. The no-argument constructor creates every component, lays them out
 * with default keystroke texts, and registers a UIManager listener that restyles the description.
 * The keymap constructor then replaces those texts with the keymap's own keystrokes and
 * description. The text fields are not editable, so the panel only displays bindings.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class SimpleKeymapSettingsPanel extends JPanel {
  /**
   * Set only by the keymap constructor; it stays null when the no-argument constructor is used
   * alone.
   */
  AbstractJavaInsightKeymap keymap;
  JPanel spacerPanel;
  JTextArea descriptionArea;
  JTextField packageField;
  JLabel packageLabel;
  GridBagLayout groupLayout;
  JPanel groupPanel;
  JLabel membersLabel;
  JTextField symbolField;
  JTextField parametersField;
  JLabel symbolLabel;
  JLabel parametersLabel;
  JTextField membersField;
  GridBagLayout keyLayout;
  JPanel keyPanel;
  /**
   * The only component created at declaration; all the others are created in the constructor
   * before buildLayout runs, because buildLayout would otherwise find null fields.
   */
  GridBagLayout mainLayout = new GridBagLayout();

  /**
   * keyPanel grid: row 0 holds groupPanel spanning both columns, and rows 1 to 4 pair a label in
   * column 0 with a field in column 1 for members, parameters, symbol and package.
   */
  void buildLayout() throws Exception {
    this.setLayout(mainLayout);
    keyPanel.setLayout(keyLayout);
    membersField.setText("Control-SPACE");
    membersField.setEditable(false);
    parametersLabel.setText(com.borland.jbuilder.insight.java.Messages.getString(71));
    symbolLabel.setText(com.borland.jbuilder.insight.java.Messages.getString(88));
    parametersField.setText("Control-Shift-SPACE");
    parametersField.setEditable(false);
    symbolField.setText("Ctrl-Enter");
    symbolField.setEditable(false);
    membersLabel.setText(com.borland.jbuilder.insight.java.Messages.getString(62));
    groupPanel.setLayout(groupLayout);
    packageLabel.setText(com.borland.jbuilder.insight.java.Messages.getString(68));
    packageField.setText("Ctrl-Alt-SPACE");
    packageField.setEditable(false);
    // The description area is styled as a label: wrapped at word boundaries, not editable,
    // transparent, and in the label font.
    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
    descriptionArea.setText("");
    descriptionArea.setEditable(false);
    descriptionArea.setDisabledTextColor(membersLabel.getForeground());
    descriptionArea.setOpaque(false);
    descriptionArea.setFont(membersLabel.getFont());
    // The outer grid uses rows 1 to 3 and leaves row 0 empty; keyPanel spans the full width at the
    // top.
    this.add(keyPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 12, 2), 0, 0));
    // Fields get weightx 0.8 and labels get 0, so extra width goes to the fields; ipadx 60 widens
    // each field beyond its text.
    keyPanel.add(membersField, new GridBagConstraints(1, 1, 1, 1, 0.8, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    keyPanel.add(parametersLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    keyPanel.add(symbolLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    keyPanel.add(parametersField, new GridBagConstraints(1, 2, 1, 1, 0.8, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    keyPanel.add(symbolField, new GridBagConstraints(1, 3, 1, 1, 0.8, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    keyPanel.add(membersLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    keyPanel.add(groupPanel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    keyPanel.add(packageLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
    keyPanel.add(packageField, new GridBagConstraints(1, 4, 1, 1, 0.8, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 60, 0));
    this.add(descriptionArea, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 6, 4, 6), 0, 15));
    // The spacer is the only cell with weighty 1.0, so it takes all extra height and keeps the
    // rows above it at the top.
    this.add(spacerPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  public SimpleKeymapSettingsPanel() {
    keyPanel = new JPanel();
    keyLayout = new GridBagLayout();
    membersField = new JTextField();
    parametersLabel = new JLabel();
    symbolLabel = new JLabel();
    parametersField = new JTextField();
    symbolField = new JTextField();
    membersLabel = new JLabel();
    groupPanel = new JPanel();
    groupLayout = new GridBagLayout();
    packageLabel = new JLabel();
    packageField = new JTextField();
    descriptionArea = new JTextArea();
    spacerPanel = new JPanel();
    // A layout failure is printed rather than thrown, and in that case the UIManager listener is
    // never registered.
    try {
      buildLayout();
      UIManager.addPropertyChangeListener(new LabelColorListener(this));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public SimpleKeymapSettingsPanel(AbstractJavaInsightKeymap keymap) {
    // this() runs first, so the layout exists before the default texts are overwritten.
    this();
    this.keymap = keymap;
    // Each keystroke text is padded with one space on both sides.
    membersField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getMembersKeystroke(), false) + " ");
    parametersField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getParametersKeystroke(), false) + " ");
    symbolField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getSymbolKeystroke(), false) + " ");
    packageField.setText(" " + KeyStrokeEditorPanel.getKeyStrokeText(keymap.getPackageKeystroke(), false) + " ");
    this.descriptionArea.setText(keymap.getLongDescription());
    this.setDoubleBuffered(true);
  }


}
