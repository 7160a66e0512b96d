/*
 * Declares a Java file by name, package, Url, timestamp and classes, plus its JotPackages manager.
 */
package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;

public interface JotFile {
  public String getName();
  public String getPackage();
  public Url getUrl();
  public JotClass[] getClasses();
  public JotClass getClass(String name);
  public JotPackages getPackageManager();
  public long getTimestamp();
}
