/*
 * Lets the user pick a program file with a Swing open-file chooser and copies the chosen path into
 * the program field of the command-line tool dialog that owns this listener.
 */
package com.borland.jbuilder.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class BrowseListener
extends Object
implements ActionListener {
  final CommandLineToolDialog dialog;

  BrowseListener(CommandLineToolDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent event) {
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle(ResourceStrings.getString(4));
    // Cancelling leaves the program field unchanged.
    if (chooser.showOpenDialog(this.dialog) == JFileChooser.APPROVE_OPTION) {
      File selectedFile = chooser.getSelectedFile();
      // The field is set only when the chooser actually reports a file, so a null path never
      // reaches the text field.
      if (selectedFile != null) {
        this.dialog.programField.setText(selectedFile.toString());
      }
    }
  }
}
