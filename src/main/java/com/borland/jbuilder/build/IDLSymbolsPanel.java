/*
 * Shows an editable list of symbol strings beside add and remove buttons. The list is created with
 * a DefaultListModel, which the property page casts to when it fills or reads the symbols. The add
 * and remove buttons and clicks on the list are each handled by a separate listener object that is
 * given this panel. The remove button's enabled state follows whether a row is selected, and is
 * updated from enableUI and updateRemoveButton.
 */
package com.borland.jbuilder.build;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

/**
 * A panel to put a list of symbols into, with add/remove buttons.
 * Convenience method getSymbolList when dealing with model.
 */
public class IDLSymbolsPanel extends JPanel {

  /**
   * Callers cast getModel() to DefaultListModel, so the list must keep a model of that type.
   */
  private javax.swing.JList symbolList = new javax.swing.JList(new DefaultListModel());
  private javax.swing.JButton addButton = new javax.swing.JButton();
  private javax.swing.JButton removeButton = new javax.swing.JButton();
  private javax.swing.JLabel label = new javax.swing.JLabel();

  // package access to private members
  static JList accessSymbolList(IDLSymbolsPanel panel) {
    return panel.symbolList;
  }

  static JButton accessRemoveButton(IDLSymbolsPanel panel) {
    return panel.removeButton;
  }

  public javax.swing.JList getSymbolList() {
    return this.symbolList;
  }

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new com.sun.java.swing.plaf.motif.MotifLookAndFeel());
      ExitOnCloseStandaloneFrame f = new ExitOnCloseStandaloneFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      f.getContentPane().setLayout(borderLayout1);
      IDLSymbolsPanel panel = new IDLSymbolsPanel();
      f.getContentPane().add(panel, java.awt.BorderLayout.CENTER);
      panel.enableUI(true);
      //pack the frame and show it
    	f.pack();
      f.setVisible(true);
      f = null;
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Exceptions from buildUI are caught and dropped, so a failure leaves a partly built panel with
   * no trace.
   */
  public IDLSymbolsPanel() {
    try {
      this.buildUI();
    }
    catch(Exception e){
    }
  }

  public void enableUI(boolean enabled) {
    label.setEnabled(enabled);
    symbolList.setEnabled(enabled);
    symbolList.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background")
    );
    addButton.setEnabled(enabled);
    // The remove button follows the selection, not the enabled flag. An index of -1 means no row
    // is selected, so the button is disabled; it is enabled whenever a row is selected.
    removeButton.setEnabled(symbolList.getSelectedIndex() != -1);
  }

  /**
   * The event itself is not read; the button state comes from the list's current selection.
   */
  void updateRemoveButton(MouseEvent e) {
    removeButton.setEnabled(symbolList.getSelectedIndex() != -1);
  }

  private void addListeners() {
    addButton.addActionListener(new IdlSymbolAddListener(this));
    removeButton.addActionListener(new IdlSymbolRemoveListener(this));
  }

  //Component initialization
  private void buildUI() throws Exception {
    addListeners();
    this.setLayout(new GridBagLayout());
    symbolList.addMouseListener(new IDLSymbolsPanelClickListener(this));
    label.setText(ResourceStrings.getString(80));
    label.setDisplayedMnemonic(ResourceStrings.getString(81).charAt(0));
    label.setLabelFor(symbolList);
    addButton.setText(ResourceStrings.getString(165));
    addButton.setMnemonic(
      ResourceStrings.getString(166).charAt(0)
    );
    removeButton.setText(ResourceStrings.getString(82));
    removeButton.setMnemonic(ResourceStrings.getString(83).charAt(0));
    this.add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));
    symbolList.setBorder(new javax.swing.border.BevelBorder(BevelBorder.LOWERED));
    // The list spans rows 1 to 3 and takes all spare space in both directions, while the buttons
    // stack in column 1.
    this.add(symbolList, new GridBagConstraints(0, 1, 1, 3, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
    this.add(addButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 4, 0, 4), 0, 0));
    this.add(removeButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(6, 4, 0, 4), 0, 0));
  }
}
