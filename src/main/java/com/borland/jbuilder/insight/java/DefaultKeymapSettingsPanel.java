/*
 * Lays out the default keymap's description, a labelled keystroke field for each of the four
 * features, and a status area, in a two-column grid. The fields are filled from the keymap on
 * construction and whenever they are refilled, and each refill clears the status line. Each field
 * gets focus and action listeners built with this panel. Committing checks every keystroke for
 * duplicates before writing all four back to the keymap together.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.ui.KeyStrokeEditorPanel;
import com.borland.primetime.ui.KeyStrokeEditorTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The editable panel of the default keymap: one keystroke field per feature, and a note when
 * a keystroke is given twice.
 */
class DefaultKeymapSettingsPanel extends JPanel {
  /**
   * The keymap whose keystrokes are read into the fields and, on commit, written back.
   */
  JavaInsightDefaultKeymap keymap;
  JTextArea descriptionArea;
  JTextArea statusArea;
  KeyStrokeEditorTextField membersField = new KeyStrokeEditorTextField();
  KeyStrokeEditorTextField parametersField = new KeyStrokeEditorTextField();
  KeyStrokeEditorTextField symbolField = new KeyStrokeEditorTextField();
  KeyStrokeEditorTextField packageField = new KeyStrokeEditorTextField();

  DefaultKeymapSettingsPanel(JavaInsightDefaultKeymap keymap) {
    this.keymap = keymap;
    descriptionArea = new KeymapTextArea(this);
    statusArea = new KeymapNoteTextArea(this);
    setLayout(new GridBagLayout());
    descriptionArea.setLineWrap(true);
    descriptionArea.setWrapStyleWord(true);
    descriptionArea.setEditable(false);
    descriptionArea.setText(keymap.getLongDescription());
    statusArea.setLineWrap(true);
    statusArea.setWrapStyleWord(true);
    statusArea.setEditable(false);
    // Run once by hand with a null event so that it acts at construction, and then registered for
    // later UIManager property changes.
    new KeymapPanelLookAndFeelListener(this).propertyChange(null);
    UIManager.addPropertyChangeListener(new KeymapPanelLookAndFeelListener(this));
    // Row 0 spans both columns, rows 1 to 4 hold a label and a field each, and the status area in
    // row 5 takes all spare height.
    add(descriptionArea, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 8, 4), 0, 0));
    addRow(1, Messages.getString(62), membersField);
    addRow(2, Messages.getString(71), parametersField);
    addRow(3, Messages.getString(88), symbolField);
    addRow(4, Messages.getString(68), packageField);
    add(statusArea, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(8, 4, 4, 4), 0, 0));
    readKeystrokes();
  }

  /**
   * The label sits in column 0 at its natural width, and the field sits in column 1 and takes the
   * spare width.
   */
  private void addRow(int row, String label, KeyStrokeEditorTextField field) {
    add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 4, 2, 4), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
    field.addFocusListener(new KeymapFocusListener(this));
    field.addActionListener(new KeymapKeyStrokeListener(this));
  }

  void readKeystrokes() {
    showKeystrokes(keymap.getMembersKeystroke(), keymap.getParametersKeystroke(), keymap.getSymbolKeystroke(), keymap.getPackageKeystroke());
  }

  void showKeystrokes(KeyStroke members, KeyStroke parameters, KeyStroke symbol, KeyStroke packages) {
    membersField.setKeyStroke(members);
    parametersField.setKeyStroke(parameters);
    symbolField.setKeyStroke(symbol);
    packageField.setKeyStroke(packages);
    // Clears any duplicate note left over from an earlier check.
    statusArea.setText("");
  }

  /**
   * Notes a keystroke given to more than one feature.
   */
  boolean checkKeyStroke(KeyStroke keyStroke) {
    // Reads the fields' current contents, not the stored settings.
    KeyStroke[] all = {membersField.getKeyStroke(), parametersField.getKeyStroke(), symbolField.getKeyStroke(), packageField.getKeyStroke()};
    int uses = 0;
    // A null keystroke counts no uses, so empty fields never clash. For example, Ctrl+Space in
    // both the members field and the symbol field counts 2 and fails, while a keystroke found only
    // in its own field counts 1 and passes.
    for (int i = 0; keyStroke != null && i < all.length; i++) {
      if (keyStroke.equals(all[i]))
        uses++;
    }
    if (uses > 1) {
      // Message 30 takes the duplicated keystroke's display text as its argument.
      statusArea.setText(MessageFormat.format(Messages.getString(30), new Object[] {KeyStrokeEditorPanel.getKeyStrokeText(keyStroke)}));
      return false;
    }
    statusArea.setText("");
    return true;
  }

  /**
   * Stores the fields when committing; refuses while a keystroke is given twice.
   */
  boolean stopEditing(boolean commit) {
    // Cancelling discards the field contents without any checks.
    if (!commit)
      return true;
    KeyStroke[] all = {membersField.getKeyStroke(), parametersField.getKeyStroke(), symbolField.getKeyStroke(), packageField.getKeyStroke()};
    // Stops at the first duplicate and leaves its note in the status area; nothing is stored.
    for (int i = 0; i < all.length; i++) {
      if (!checkKeyStroke(all[i]))
        return false;
    }
    // All four are written together, and only after every check has passed.
    keymap.setKeystrokes(all[0], all[1], all[2], all[3]);
    return true;
  }
}
