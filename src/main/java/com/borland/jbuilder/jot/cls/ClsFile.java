package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.IOException;
import java.io.InputStream;

/**
 * A class file as a JotFile. Its one class is read on first use, and read again when the file's
 * time stamp has changed since.
 */
public class ClsFile implements JotFile {

  private JotPackages packages;
  private Url url;
  private ClsClass cls;
  private long timestamp;

  public ClsFile(JotPackages packages, Url url) {
    this.packages = packages;
    this.url = url;
  }

  /**
   * The class of this file, or null when the file cannot be read as a class file.
   */
  public ClsClass getClsClass() {
    long modified = VFS.getLastModified(url);
    if (cls == null || modified != timestamp) {
      InputStream is = null;
      try {
        is = VFS.getInputStream(url);
        cls = new ClsClass(is, this);
        timestamp = modified;
      }
      catch (IOException ex) {
        cls = null;
      }
      finally {
        if (is != null) {
          try {
            is.close();
          }
          catch (IOException ex) {
          }
        }
      }
    }
    return cls;
  }

  public String toString() {
    return url.toString();
  }

  public String getName() {
    return url.getName();
  }

  public String getPackage() {
    ClsClass c = getClsClass();
    return c != null ? c.getPackageName() : null;
  }

  public Url getUrl() {
    return url;
  }

  public JotClass[] getClasses() {
    ClsClass c = getClsClass();
    return c != null ? new JotClass[] {c} : new JotClass[0];
  }

  public JotClass getClass(String name) {
    ClsClass c = getClsClass();
    // An inner class may be asked for as Outer.Inner or as Outer$Inner.
    return c != null && (name == null || name.equals(c.getName()) || name.equals(c.getName().replace('$', '.'))
                         || name.equals(c.getShortName())) ? c : null;
  }

  public JotPackages getPackageManager() {
    return packages;
  }

  public long getTimestamp() {
    return timestamp;
  }
}
