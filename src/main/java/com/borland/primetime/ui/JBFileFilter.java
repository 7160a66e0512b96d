/*
 * Serves as the base for file filters that carry a description and an icon. toString returns the
 * description, so a combo box shows each filter by that text. One accept-all filter is created on
 * first request and shared by all callers.
 */
package com.borland.primetime.ui;

import java.io.File;
import java.io.FileFilter;

import javax.swing.Icon;

/**
 * Base abstract implementation of a file filter with a description and an icon.
 */
public abstract class JBFileFilter implements FileFilter {
  
  protected static AcceptAllFileFilter allFiles;
  protected Icon icon;
  protected String description;

  /**
   * Creates the accept-all filter on the first call; every later call returns that same instance.
   */
  public static AcceptAllFileFilter getAllFilesFilter() {
    if (allFiles == null) {
      allFiles = new AcceptAllFileFilter();
    }
    return allFiles;
  }

  public String toString() {
    return getDescription();
  }
  
  public abstract boolean accept(File pathName);

  public void setIcon(Icon icon) {
    this.icon = icon;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    
    return description;
  }

  public JBFileFilter(String description, Icon icon) {
    this.description = description;
    this.icon = icon;
  }
  
  public JBFileFilter(String description) {
    this(description, null);
  }

  public JBFileFilter() {
    this(null);
  }

}
