package com.borland.primetime.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Dialog wrapping a KeyStrokeEditorPanel above a row of OK, Cancel and Help buttons.
 */
public class KeyStrokeDialog extends JDialog {
  JPanel mainPanel = new JPanel();
  BorderLayout layout;
  KeyStrokeEditorPanel editorPanel = new KeyStrokeEditorPanel();
  JPanel buttonPanel = new JPanel();
  JButton okButton = new JButton();
  JButton cancelButton = new JButton();
  JButton helpButton = new JButton();
  JPanel filler = new JPanel();


  /**
   * Simple unit test.
   */
  public static void main(String[] args) {
    KeyStrokeDialogUnitTest.main(args);
  }

  /**
   * Display editor options
   * @param   showEventType true if KEY_PRESSED, KEY_RELEASED, and KEY_TYPED options should be shown
   * @param   showKeyReleased true if keys should be marked as KEY_RELEASED
   * @param   showKeyTyped true if keys should be marked as KEY_TYPED
   */
  public void setDisplayOptions(boolean showEventType, boolean showKeyReleased, boolean showKeyTyped) {
    editorPanel.setDisplayOptions(showEventType, showKeyReleased, showKeyTyped);
  }

  /**
   * Set the key stroke to display.
   */
  public void setKeyStroke(KeyStroke keyStroke) {
    editorPanel.setKeyStroke(keyStroke);
  }

  /**
   * Initialize GUI.
   */
  void initComponents() throws Exception {
    // The constructor later replaces this title with the caller's, so an empty title given there
    // wins.
    setTitle(ResourceStrings.getString(25));
mainPanel.setLayout(layout);
    getContentPane().add(mainPanel);
okButton.setText(ResourceStrings.getString(30));
    cancelButton.setText(ResourceStrings.getString(2));
    helpButton.setText(ResourceStrings.getString(9));
    // The mnemonic is the first character of the resource string; an empty string throws here.
    helpButton.setMnemonic(ResourceStrings.getString(12).charAt(0));

mainPanel.add(editorPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);

buttonPanel.setLayout(new GridBagLayout());
    // The filler takes all horizontal weight and pushes the buttons to the right.
    buttonPanel.add(filler, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(4,2,2,4), 0, 0));
    buttonPanel.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4,2,2,4), 0, 0));
    buttonPanel.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4,2,2,4), 0, 0));
    buttonPanel.add(helpButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4,2,2,4), 0, 0));

    okButton.addActionListener(new KeyStrokeOkListener(this));
    cancelButton.addActionListener(new KeyStrokeCancelListener(this));
    helpButton.addActionListener(new KeyStrokeHelpListener(this));
  }

  /**
   * Get a copy of the KeyStroke object being edited
   * @return the KeyStroke object
   */
  public KeyStroke getKeyStroke() {
    return editorPanel.getKeyStroke();
  }

  /**
   * Construct the dialog
   */
  public KeyStrokeDialog() {
    this(null, "", false);
  }

  /**
   * Construct the dialog
   */
  public KeyStrokeDialog(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    // Field initializers run before this line, so layout must be assigned here before
    // initComponents installs it on mainPanel.
    layout = new BorderLayout();
    // Any failure is printed and the dialog is still returned, possibly half built and not packed.
    try {
      initComponents();
      setTitle(title);
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public KeyStrokeDialog(Component parent, String title, boolean modal) {
    // The frame is found by walking up from the component; a null parent gives the shared owner
    // frame.
    this(JOptionPane.getFrameForComponent(parent), title, modal);
  }

  /**
   * Construct the dialog
   */
  public KeyStrokeDialog(Frame parent, boolean modal) {
    this(parent,"",modal);
  }
}
