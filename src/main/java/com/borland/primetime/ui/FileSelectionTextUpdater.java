package com.borland.primetime.ui;

import java.io.File;

import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  FileSelectionTextUpdater updates the text field with the path of the file
 *  currently selected in the chooser panel.
 */
class FileSelectionTextUpdater implements ListSelectionListener {
  private final JTextField textField;

  FileSelectionTextUpdater(JTextField textField) {
    this.textField = textField;
  }

  public void valueChanged(ListSelectionEvent event) {
    // The event is unused; the text always comes from the static chooser panel, and is emptied
    // when nothing is selected.
    String str = "";
    File file = JBFileChooser.getChooserPanel().getSelectedFile();
    if (file != null)
      str = file.getPath();
    textField.setText(str);
  }
}
