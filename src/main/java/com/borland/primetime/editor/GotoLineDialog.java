/*
 * Shows a dialog that reads a line number and passes it to the given editor pane's gotoLine. The
 * constructor builds the controls and calls layoutComponents, which lays them out and routes the
 * OK and Cancel buttons to actionPerformed. OK runs applyLineNumber, which parses and range-checks
 * the text and closes the dialog only on success. An invalid entry shows an error and leaves the
 * dialog open for another try.
 */
package com.borland.primetime.editor;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A dialog used for jumping to a line number in an editor.
 */
public class GotoLineDialog extends DefaultDialog implements ActionListener {
  /**
   * Handles the OK and Cancel buttons.
   */
  public void actionPerformed(ActionEvent actionEvent) {
    Object source = actionEvent.getSource();
    if (source == okButton) {
      // A rejected number keeps the dialog open, so the user can correct the entry.
      if (applyLineNumber())
        hideDialog();
    } else if (source == cancelButton)
      hideDialog();
  }
  /**
   * Returns the preferred size.
   */
  public Dimension getPreferredSize() {
    Dimension preferredSize = super.getPreferredSize();
    // The width is at least 360 pixels: a packed width of 250 becomes 360, and wider sizes are
    // kept.
    if (preferredSize.width < 360)
      preferredSize.width = 360;
    return preferredSize;
  }
  /**
   * Hide dialog.
   */
  private void hideDialog() {
    setVisible(false);
    dispose();
  }
  /**
   * Show error message.
   */
  private static void showInvalidLineMessage(Component parent, int lineCount) {
    // The message is resource string 73 with the editor's line count appended. The title is
    // resource string 46.
    JOptionPane.showMessageDialog(parent, EditorResources.getResourceString(73) + lineCount,
                                          EditorResources.getResourceString(46),
                                          JOptionPane.ERROR_MESSAGE);
  }
  /**
   * Goto the line number, if it is in range.
   */
  private boolean applyLineNumber() {
    try {
      // Empty or non-numeric text throws NumberFormatException and gets the same message as an
      // out-of-range number.
      int lineNumber = Integer.parseInt(itemEdit.getText());
      // The valid range is 1 to the line count: with 120 lines, both 0 and 121 are rejected.
      if ((lineNumber < 1)||(lineNumber > editor.getLineCount())) {
        showInvalidLineMessage(this, editor.getLineCount());
        return false;
      }
      // The dialog is hidden before the editor asks for focus and moves to the line.
      setVisible(false);
      editor.requestFocus();
      editor.gotoLine(lineNumber, false);
      return true;
    } catch (NumberFormatException e) {
      showInvalidLineMessage(this, editor.getLineCount());
      return false;
    }
  }
  /**
   * Focuses the line number field when the dialog is shown.
   */
  public void addNotify() {
    super.addNotify();
    // The focus request follows super.addNotify, once the dialog has been added to the display.
    itemEdit.requestFocus();
  }
  
  /**
   * Set up the default components.
   */
  void layoutComponents() throws Exception {
    itemLabel.setText(EditorResources.getResourceString(44));
    // The mnemonic is the first character of resource string 45, which therefore must not be
    // empty.
    itemLabel.setDisplayedMnemonic(EditorResources.getResourceString(45).charAt(0));
    itemLabel.setLabelFor(itemEdit);

    buttons.add(okButton);
    buttons.add(cancelButton);

    // One column of three rows (label, field, then buttons), each stretching horizontally.
    getContentPane().setLayout(new GridBagLayout());
    getContentPane().add(
      itemLabel,
      new GridBagConstraints(
        0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 8, 2, 8), 0, 0));
    getContentPane().add(
      itemEdit,
      new GridBagConstraints(
        0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 8, 4, 8), 0, 0));
    getContentPane().add(
      buttons,
      new GridBagConstraints(
        0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 8, 8, 8), 0, 0));

    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    
    // Both buttons share one listener, and actionPerformed tells them apart by event source.
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
  }
  /**
   * The editor to navigate.
   */
  protected EditorPane editor;
  /**
   * Text input.
   */
  protected JTextField itemEdit;
  /**
   * Line label.
   */
  protected JLabel itemLabel;
  /**
   * Cancel button.
   */
  protected JButton cancelButton;
  /**
   * Ok button.
   */
  protected JButton okButton;
  /**
   * The strip holding the OK and Cancel buttons.
   */
  protected ButtonStrip buttons = new ButtonStrip(2, 0);
  /**
   * Construct with a parent editor.
   */
  public GotoLineDialog(EditorPane ed) {
    // No owner frame is given, and the title comes from resource string 61.
    this(null, EditorResources.getResourceString(61), ed);
  }
  /**
   * Construct GotoLineDialog.
   */
  public GotoLineDialog(Frame aFrame, String aTitle, EditorPane ed) {
    super(aFrame, aTitle, true);
    okButton = new JButton(EditorResources.getResourceString(78));
    cancelButton = new JButton(EditorResources.getResourceString(13));
    itemLabel = new JLabel();
    itemEdit = new JTextField();
    editor = ed;
    // layout
    try {
      // If layout throws, the trace is printed and the dialog is still built, possibly without its
      // controls in place.
      layoutComponents();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
