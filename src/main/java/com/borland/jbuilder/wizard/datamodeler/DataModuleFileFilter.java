package com.borland.jbuilder.wizard.datamodeler;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and Java files in the data module file chooser.
 */
class DataModuleFileFilter extends FileFilter {
  public boolean accept(File f) {
    return f.isDirectory() || f.getName().toLowerCase().endsWith(".java");
  }

  public String getDescription() {
    return Messages.getMessage(31);
  }
}
