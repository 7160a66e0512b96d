package com.borland.primetime.ui;

import java.io.File;

/**
 * JavaFileFilter is a file filter specific to java source files.
 */

class JavaFileFilter
    extends JBFileFilter {

  /**
   * Constructor for a java file filter of the given name.
   * @param        name   name of the filter, displayed in the type choice area
   */
  JavaFileFilter(String name) {
    super(name);
  }

  /**
   * Accept all files ending in "java".
   * @param     f the file the filter is applied to
   * @return    true if the file should be displayed in the file list.
   */

  public boolean accept(File f) {
    // Matches any path ending in "java", with or without a dot, e.g. "A.java" and "myjava".
    return (f.getPath().endsWith("java"));
  }
}
