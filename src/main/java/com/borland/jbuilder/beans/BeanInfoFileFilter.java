package com.borland.jbuilder.beans;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the image files a BeanInfo icon can be loaded from.
 */
class BeanInfoFileFilter extends FileFilter {
  public boolean accept(File file) {
    String name = file.getName().toLowerCase();
    return file.isDirectory() || name.endsWith(".gif") || name.endsWith(".jpg");
  }

  public String getDescription() {
    return ResourceStrings.getString(65);
  }
}
