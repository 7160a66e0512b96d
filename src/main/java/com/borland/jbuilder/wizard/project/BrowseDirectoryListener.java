/*
 * Opens a save-style file chooser when the project page's Browse button fires. If the user
 * approves, it writes the chosen file's absolute path into that page's path field, whose document
 * listener then re-validates it.
 */
package com.borland.jbuilder.wizard.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

class BrowseDirectoryListener implements ActionListener {
  final JBProjectWizardPage1 page;

  BrowseDirectoryListener(JBProjectWizardPage1 page) {
    this.page = page;
  }

  public void actionPerformed(ActionEvent event) {
    JFileChooser fc = new JFileChooser(FileSystemView.getFileSystemView());
    fc.setDialogTitle(ErrorMessages.get(33));
    // A save dialog accepts a file name that does not exist yet; cancel leaves the field
    // unchanged.
    int result = fc.showSaveDialog(page.getWizardHost().getDialogParent());
    if (result == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      page.pathField.setText(file.getAbsolutePath());
    }
  }
}
