package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * The file chooser's "up" button: moves to the parent of the current directory.
 */
class ParentDirectoryListener implements ActionListener {
  final JBFileChooserPanel panel;

  ParentDirectoryListener(JBFileChooserPanel panel) {
    this.panel = panel;
  }

  public void actionPerformed(ActionEvent e) {
    File current = panel.getCurrentDirectory();
    if (current != null && current.getParentFile() != null)
      panel.setCurrentDirectory(current.getParentFile());
  }
}
