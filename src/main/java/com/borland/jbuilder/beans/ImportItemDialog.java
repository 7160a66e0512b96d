/*
 * Provides the shared modal dialog for importing a named item: a label, a text field and OK,
 * Cancel and Help buttons. The constructor builds and packs the layout. actionPerformed sends each
 * button to the abstract hooks and closes only on Cancel or on an OK that verifyChanges accepts.
 */
package com.borland.jbuilder.beans;

import com.borland.primetime.ui.ButtonStrip;
import com.borland.primetime.ui.DefaultDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the full name of a class to import into the bean. OK closes the dialog only when
 * verifyChanges accepts the name; commitChanges then hands it to the bean.
 */
abstract class ImportItemDialog extends DefaultDialog implements ActionListener {
  /**
   * Starts with no text; it is protected, so subclasses can set the prompt.
   */
  protected JLabel itemLabel = new JLabel();
  protected JTextField itemEdit = new JTextField(30);
  /**
   * Held for subclasses; this class only stores it.
   */
  protected BeanDesign jbxInfo;
  private JButton okButton = new JButton(ResourceStrings.getString(103));
  private JButton cancelButton = new JButton(ResourceStrings.getString(16));
  private JButton helpButton = new JButton(ResourceStrings.getString(59));

  /**
   * Returning false keeps the dialog open with nothing committed.
   */
  protected abstract boolean verifyChanges();

  protected abstract void commitChanges();

  protected abstract void doHelp();

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      // commitChanges runs only after verification passes, and dispose follows it, so a commit
      // that throws leaves the dialog open.
      if (verifyChanges()) {
        commitChanges();
        dispose();
      }
    }
    else if (e.getSource() == cancelButton)
      dispose();
    else if (e.getSource() == helpButton)
      doHelp();
  }

  protected void build() {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.add(itemLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 2, 8), 0, 0));
    panel.add(itemEdit, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 8, 8, 8), 0, 0));
    ButtonStrip buttons = new ButtonStrip();
    buttons.add(okButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    panel.add(buttons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
    getContentPane().add(panel);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    helpButton.addActionListener(this);
    setDefaultButton(okButton);
    setCancelButton(cancelButton);
    setHelpButton(helpButton);
  }

  public ImportItemDialog(Component parent, String title, BeanDesign jbxInfo) {
    super(parent, title, true);
    this.jbxInfo = jbxInfo;
    // Closing the window frame disposes it without verifying or committing, just as Cancel does.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    // build() runs after jbxInfo is set and before pack(), so the dialog is sized to the finished
    // layout.
    build();
    pack();
  }
}
