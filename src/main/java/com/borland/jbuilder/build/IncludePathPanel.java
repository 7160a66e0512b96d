/*
 * Holds an include-path text field with a browse button that fills the field from a path chooser.
 * The panel listens to its own button. Callers read or write the path through getText and setText,
 * and enable or disable the controls together with enableUI.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.paths.PathChooser;
import com.borland.primetime.vfs.Url;

import java.awt.BorderLayout;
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
import javax.swing.UIManager;

public class IncludePathPanel extends JPanel implements ActionListener {

  JButton browseButton;
  JTextField pathField;
  JLabel label =  new JLabel();

  boolean busy = false;

  public static void main(String[] args) {
    try {
      UIManager.setLookAndFeel(new com.sun.java.swing.plaf.motif.MotifLookAndFeel());
      ExitOnCloseTestFrame f = new ExitOnCloseTestFrame();
      BorderLayout borderLayout1 = new BorderLayout();
      f.getContentPane().setLayout(borderLayout1);
      IncludePathPanel panel = new IncludePathPanel();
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
   * The field and button are created before buildUI, which adds them and registers the listener.
   * Any exception from buildUI is swallowed.
   */
  public IncludePathPanel() {
    pathField = new JTextField();
    browseButton = new JButton();
    try {
      this.buildUI();
    }
    catch(Exception e) {}
  }

  public void enableUI(boolean enabled) {
    pathField.setEnabled(enabled);
    pathField.setBackground(
      UIManager.getColor(enabled ? "TextField.background" : "Label.background")
    );
    label.setEnabled(enabled);
    browseButton.setEnabled(enabled);
  }

  /**
   * The field is returned as a Component, which is what JLabel.setLabelFor takes, so a label
   * elsewhere can target it.
   */
  public Component getTextField() {
    return pathField;
  }

  public String getText() {
    return pathField.getText();
  }

  public void setText(String text) {
    pathField.setText(text);
  }

  //action performed
  public void actionPerformed(ActionEvent e) {
    // Because the panel itself is the listener, this source check makes sure only the browse
    // button opens the chooser.
    if (e.getSource() == browseButton) {
      Url url = PathChooser.promptForPath(this);
      // A null Url leaves the field unchanged; otherwise the chosen Url's file part replaces the
      // field's text.
      if (url != null) pathField.setText(url.getFile());
    }
  }

  //Component initialization
  private void buildUI() throws Exception {
    this.setLayout(new GridBagLayout());
    label.setText(ResourceStrings.getString(136));
    browseButton.setText(ResourceStrings.getString(126));
    browseButton.addActionListener(this);
    JPanel panBrowse = new JPanel(new GridBagLayout());
    // The field has weightx 1.0 and the button 0, so widening the panel stretches only the field.
    // The 4-pixel right inset spaces the field from the button.
    panBrowse.add(pathField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 4), 0, 0));
    panBrowse.add(browseButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panBrowse, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
  }
}
