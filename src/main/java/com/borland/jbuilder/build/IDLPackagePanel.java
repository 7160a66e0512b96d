/*
 * Builds a labelled text-field row for a package name and lets a host page enable or grey out both
 * controls together. The constructor lays the components out once. Callers then read or fill the
 * field through getTextField and toggle it with enableUI, while main shows the panel alone in a
 * frame.
 */
package com.borland.jbuilder.build;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class IDLPackagePanel extends JPanel {

  private javax.swing.JLabel label = new javax.swing.JLabel();
  private javax.swing.JTextField textField = new javax.swing.JTextField();

  public javax.swing.JTextField getTextField() {
    return textField;
  }

  public java.awt.Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    // Only the width is capped: a preferred size of 700 by 30 is reported as 560 by 30, while a
    // panel 400 wide keeps its size.
    if (d.width > 560) d.width = 560;
    return d;
  }

  public void enableUI(boolean enabled) {
    label.setEnabled(enabled);
    textField.setEnabled(enabled);
    // Swapping to the label background makes a disabled field look like plain text rather than an
    // editable box.
    textField.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background")
    );
  }

  public IDLPackagePanel() {
    try {
      jbInit();
    }
    catch(Exception e) {
      // Layout errors are printed and not rethrown, so the constructor still returns a panel that
      // may be only partly built.
      e.printStackTrace();
    }
  }

  // this panel registers no listeners
  private void addListeners() {
  }

  //Component initialization
  private void jbInit() throws Exception {
    addListeners();
    this.setLayout(new GridBagLayout());
    label.setText(ResourceStrings.getString(190));
    // The mnemonic is the first character of its resource string, so that string must not be empty
    // or charAt(0) throws.
    label.setDisplayedMnemonic(
      ResourceStrings.getString(191).charAt(0)
    );
    label.setLabelFor(textField);
    add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // RELATIVE places the field right after the label in row 0. Weightx 1.0 with horizontal fill
    // lets the field take all spare width, and the 4-pixel left inset separates it from the label.
    add(textField, new GridBagConstraints(GridBagConstraints.RELATIVE, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 0), 0, 0));
  }

  //////////////////////////////////////////////////////////////////////////////
  /////////////////////////// STANDALONE TEST ONLY /////////////////////////////
  ////////////////// NOT TO BE USED IN PRODUCTION SYSTEM ///////////////////////
  //////////////////////////////////////////////////////////////////////////////

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new com.sun.java.swing.plaf.motif.MotifLookAndFeel());
      ExitOnCloseDemoFrame f = new ExitOnCloseDemoFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      f.getContentPane().setLayout(borderLayout1);
      IDLPackagePanel panel = new IDLPackagePanel();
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
}
