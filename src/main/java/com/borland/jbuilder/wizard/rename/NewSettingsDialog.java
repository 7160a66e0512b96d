/*
 * Modal dialog that collects a name and a free-text description for a set of rename settings and
 * writes them into a RenameData object. The constructor builds the widgets, lays them out in one
 * column, centres the packed dialog and attaches the button and key listeners. Closing goes
 * through doClose, which refuses an OK with an empty name, records whether the user accepted, and
 * disposes the window. Callers check userOK and then call getRenameData, which copies the field
 * values into the RenameData it returns. When run from main, the dialog also drops its components
 * and references on close.
 */
package com.borland.jbuilder.wizard.rename;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class NewSettingsDialog extends JDialog {
  /**
   * Set only by main; when true, doClose also calls clearAll after disposing.
   */
  private boolean standalone = false;
  private SettingsActionListener buttonListener;
  private SettingsKeyAdapter keyListener;

  /* GUI components */

  JButton cancelButton;
  JButton helpButton;
  JButton okButton;
  JTextArea descriptionArea;
  JTextField nameField;
  JLabel descriptionLabel;
  JLabel nameLabel;
  /**
   * Written by doClose: true after a validated OK, false after Cancel or closing the window.
   */
  boolean accepted;

  /**
   * Created with sample defaults in the constructor, filled from the fields by getRenameData, and
   * set to null by clearAll.
   */
  RenameData renameData;

  /**
   * main is here for testing purposes.
   *
   * @param args command-line arguments to this application
   */
  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new WindowsLookAndFeel());
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A throwaway JDialog serves as owner so the modal dialog can run without an application
    // window.
    NewSettingsDialog dialog = new NewSettingsDialog(new JDialog());
    dialog.standalone = true;
    dialog.show();
  }

  public void doHelp() {
  }

  /**
   * Copies the current field text into renameData on every call, so the returned object reflects
   * the dialog at the moment of the call.
   */
  public RenameData getRenameData() {
    String descr;

    renameData.setName(nameField.getText());

    // filter newlines from the description
    descr = descriptionArea.getText();
    // Splitting on newlines joins the lines with single spaces and drops blank lines, since
    // StringTokenizer skips empty tokens; for example "a\n\nb" yields tokens "a" and "b" and
    // builds " a b".
    StringTokenizer st = new StringTokenizer(descr, "\n");

    descr = "";
    while (st.hasMoreElements()) {
      descr += " " + st.nextElement();
    }

    // check if there is a description available
    if (descr.length() > 0) {
      // Strips the space added before the first token, so " a b" becomes "a b".
      descr = descr.substring(1, descr.length());
    } else {
      // An empty or newline-only description is replaced by resource string 37.
      descr = ResourceStrings.getString(37);
    }
    renameData.setDescription(descr);

    return renameData;
  }

  public boolean userOK() {
    return (accepted);
  }

  /**
   * Runs after the dialog is disposed; afterwards the widget fields and renameData are null, so no
   * other method of this dialog may be called.
   */
  protected void clearAll() {
    // remove the listeners
    this.removeKeyListener(keyListener);
    descriptionArea.removeKeyListener(keyListener);
    nameField.removeKeyListener(keyListener);

    helpButton.removeActionListener(buttonListener);
    okButton.removeActionListener(buttonListener);
    cancelButton.removeActionListener(buttonListener);

    // remove the components
    descriptionLabel.removeAll();
    descriptionArea.removeAll();
    nameField.removeAll();

    this.removeAll();
    getContentPane().removeAll();

    // release the references
    buttonListener = null;
    helpButton = null;
    descriptionLabel = null;
    descriptionArea = null;
    cancelButton = null;
    keyListener = null;
    nameLabel = null;
    nameField = null;
    renameData = null;
    okButton = null;

    this.setTitle(null);
  }

  /**
   * With pOK true and an empty name, the dialog stays open with focus on the name field. Otherwise
   * the result is recorded before hiding, so userOK is correct once the modal show returns.
   */
  protected void doClose(boolean pOK) {
    // validate the input when OK has been pressed
    if (pOK && !checkName()) {
      return;
    }

    accepted = pOK;
    this.setVisible(false);
    this.dispose();

    if (standalone) {
      clearAll();
    }
  }

  /**
   * Only the empty string counts as missing; a name made of spaces passes.
   */
  private boolean checkName() {
    String name = nameField.getText();

    if (name == null || "".equals(name)) {
      nameField.requestFocus();
      return false;
    }
    return true;
  }

  // Overridden so the dialog is closed as cancelled when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Closing the window takes the same path as Cancel, so no name check is made.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      doClose(false);
    }
  }

  /**
   * this method does all the layout work of the components
   */
  private void layoutComponents() throws Exception {
    // Single-column grid: rows 0 to 4 hold the name label, name field, description label,
    // description area and button row.
    getContentPane().setLayout(new GridBagLayout());
    {
      // add the name-label and -field to the content pane
      getContentPane().add(nameLabel,
          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
              new Insets(8, 8, 0, 8), 0, 0));
      getContentPane().add(nameField,
          new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
              new Insets(4, 8, 0, 8), 0, 0));

      // add the description label and -area
      getContentPane().add(descriptionLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 8, 0, 8), 0, 0));

      // The preferred size, not the content, sets the text area's initial 400x100 footprint, which
      // pack then uses.
      descriptionArea.setPreferredSize(new Dimension(400, 100));

      // Weights of 1.0 in both directions give all extra space on resize to the description area.
      getContentPane().add(descriptionArea,
          new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
              new Insets(4, 8, 0, 8), 0, 0));

      // create a panel with 3 buttons
      JPanel buttonPanelNoBorder = new JPanel(new GridLayout(1, 0, 4, 0));
      {
        // GridLayout(1, 0) puts the three buttons in one row of equal widths.
        buttonPanelNoBorder.add(okButton);
        buttonPanelNoBorder.add(helpButton);
        buttonPanelNoBorder.add(cancelButton);
      }
      // Wrapping the button grid in a right-aligned FlowLayout keeps it at its preferred size,
      // pushed to the right edge.
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      {
        buttonPanel.add(buttonPanelNoBorder);
      }
      getContentPane().add(buttonPanel,
          new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
              new Insets(8, 4, 8, 4), 0, 0));
    }
  }

  private void addListeners() {
    // add listeners for the 3 buttons
    buttonListener = new SettingsActionListener(this);
    // One listener object serves all three buttons.
    okButton.addActionListener(buttonListener);
    helpButton.addActionListener(buttonListener);
    cancelButton.addActionListener(buttonListener);

    // add listener, so we can add the keyboard shortcuts
    keyListener = new SettingsKeyAdapter(this);
    // The key listener is attached to the dialog and to both text widgets, so shortcuts work
    // whichever of them has focus.
    this.addKeyListener(keyListener);
    descriptionArea.addKeyListener(keyListener);
    nameField.addKeyListener(keyListener);
  }

  /**
   * this method does all the initialization work of the components
   */
  private void initComponents() {
    try {
      nameLabel = new JLabel(ResourceStrings.getString(32));
      nameField = new JTextField();

      descriptionLabel = new JLabel(ResourceStrings.getString(31));
      descriptionArea = new JTextArea();
      descriptionArea.setLineWrap(true);
      descriptionArea.setWrapStyleWord(true);
      descriptionArea.setBorder(UIManager.getBorder("TextField.border"));
      descriptionArea.setFont(UIManager.getFont("TextField.font"));

      okButton = new JButton(ResourceStrings.getString(38));
      okButton.setEnabled(false);
      okButton.setDefaultCapable(true);

      helpButton = new JButton(ResourceStrings.getString(5));
      cancelButton = new JButton(ResourceStrings.getString(23));

      // Needed for processWindowEvent to receive WINDOW_CLOSING events.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      // add all components to this dialog
      layoutComponents();

      // Lets Enter trigger OK through the root pane.
      getRootPane().setDefaultButton(okButton);

      // Layout must come before pack, and pack before centring, because the centring uses the
      // packed size.
      pack();

      //Center the window
      Toolkit toolkit = Toolkit.getDefaultToolkit();
      Dimension screenSize = toolkit.getScreenSize();
      Dimension frameSize = this.getSize();
      // Centres on the screen: a 1024x768 screen and a 420x200 dialog give location (302, 284).
      this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }
    catch (Exception e) {
      // Any exception during setup is printed and not rethrown.
      e.printStackTrace();
    }
  }

  public NewSettingsDialog(JDialog pFrame) {
    // The third argument makes the dialog modal, so show blocks the caller until doClose hides it.
    super(pFrame, ResourceStrings.getString(33), true);

    // Must exist before the user can close the dialog, since getRenameData writes into it.
    renameData = new RenameData();

    initComponents();
    addListeners();
  }
}
