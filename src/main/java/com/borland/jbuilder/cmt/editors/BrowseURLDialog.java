package com.borland.jbuilder.cmt.editors;

import com.borland.dbtools.jdbcx.metadata.DatabaseInfo;
import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.jbuilder.JBuilderHelp;
import com.borland.primetime.ui.ButtonStrip;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class BrowseURLDialog extends JDialog implements ActionListener {
  boolean accepted;
  private Container contentPane;
  private JButton helpButton;
  private JButton cancelButton;
  private JButton okButton;
  private JPanel buttonPanel;
  private ConnectionDescriptor descriptor;
  private boolean closed;

  /**
   * Built in a field initializer, so the history list is loaded before the constructor body runs.
   */
  protected BrowseURLPanel panel = new BrowseURLPanel();

  /**
   * Creates and displays a dialog to allow the user to select a connection URL
   * from the history loaded into BrowseURLPanel.
   *
   * @param owner The owning component for the dialog.
   * @param parent The component that the dialog will be positioned relative to.
   * @param title The title of the dialog.
   * @param descriptor The ConnectionDescriptor describing the connection
   * @return A boolean value of whether the selection is accepted or not
   */
  public static boolean invoke(Frame owner, Component parent, String title, ConnectionDescriptor descriptor) {
    // A null title falls back to the default resource string.
    if (title == null)
      title = ResourceStrings.get(37);
    BrowseURLDialog dialog = new BrowseURLDialog(owner, title, descriptor);
    if (parent != null)
      dialog.setLocationRelativeTo(parent);
    dialog.pack();
    // The dialog is modal (see the constructor), so this blocks until it closes. accepted is read
    // only after that.
    dialog.setVisible(true);
    boolean b = dialog.accepted && dialog.getConnectionInfo() != null;
    if (b) {
      // The descriptor is updated only on acceptance. Cancel or closing the window leaves it
      // untouched.
      DatabaseInfo info = dialog.getConnectionInfo();
      descriptor.setConnectionURL(info.getURL());
      descriptor.setDriver(info.getDriver());
      descriptor.setUserName(info.getUserName());
      descriptor.setProperties(info.getExtendedProperties());
    }
    return b;
  }

  void closeDialog() {
    closed = true;
    setVisible(false);
    dispose();
  }

  DatabaseInfo getConnectionInfo() {
    return panel.getSelectedEntry();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == okButton) {
      accepted = true;
      closeDialog();
    } else if (e.getSource() == cancelButton) {
      // Cancel disposes directly rather than through closeDialog, so closed stays false.
      accepted = false;
      dispose();
    } else if (e.getSource() == helpButton) {
      JBuilderHelp.TOPIC_ChooseExistingUrl.show(this);
    }
  }

  private void initComponents() {
    contentPane = getContentPane();
    okButton.setText(ResourceStrings.get(132));
    cancelButton.setText(ResourceStrings.get(49));
    helpButton.setText(ResourceStrings.get(80));
    // The mnemonic is the first character of its own resource string.
    helpButton.setMnemonic(ResourceStrings.get(81).charAt(0));

    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    buttonPanel.add(helpButton);

    contentPane.add(panel, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
    cancelButton.addActionListener(this);
    okButton.addActionListener(this);
    helpButton.addActionListener(this);
  }

  public BrowseURLDialog(Frame owner, String title, ConnectionDescriptor descriptor) {
    // true makes the dialog modal, which invoke relies on.
    super(owner, title, true);
    buttonPanel = new ButtonStrip();
    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();
    initComponents();
    this.descriptor = descriptor;
  }
}
