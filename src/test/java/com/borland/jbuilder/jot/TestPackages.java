/*
 * Serves as the package manager in tests: primitive and array names are answered first, then any
 * other class is read from the matching .class resource on this class's loader and cached by name.
 * All other lookups answer null or an empty list, and commits, releases and shutdown do nothing.
 */
package com.borland.jbuilder.jot;

import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.primetime.vfs.Url;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A package manager for tests: classes are read from the test's own class path.
 */
public class TestPackages implements JotPackages {

  /**
   * Holds null for names that had no resource or failed to read, so such names are not looked up
   * again.
   */
  private HashMap classes = new HashMap();

  public JotClass getClass(String className, int mode) {
    JotClass c = JotPrimitiveClass.forName(className);
    if (c == null)
      c = JotArrayClass.forName(className, this, mode);
    // With mode 2, only primitive and array names are answered and no class file is read.
    if (c != null || mode == 2)
      return c;
    if (!classes.containsKey(className)) {
      // For example, java.util.List becomes the resource java/util/List.class.
      InputStream is = getClass().getClassLoader().getResourceAsStream(className.replace('.', '/') + ".class");
      try {
        classes.put(className, is != null ? new ClsClass(this, is) : null);
        // Closed after ClsClass has read the stream.
        if (is != null)
          is.close();
      }
      catch (IOException ex) {
        classes.put(className, null);
      }
    }
    return (JotClass)classes.get(className);
  }

  public JotClass getClass(JotSourceFile file, String className, int mode) {
    return getClass(className, mode);
  }

  public String getPackage(JotSourceFile file, String className, int mode) {
    return null;
  }

  public JotFile getFile(Url url) {
    return null;
  }

  public JotSourceFile getSourceFile(Url url) {
    return null;
  }

  public Url getUrl(String className, int mode) {
    return null;
  }

  public Iterator getFiles(String packageName, int mode) {
    return getFilesArray(packageName, mode).iterator();
  }

  public ArrayList getFilesArray(String packageName, int mode) {
    return new ArrayList();
  }

  public Iterator getPackages(int mode) {
    return getPackagesArray(mode).iterator();
  }

  public ArrayList getPackagesArray(int mode) {
    return new ArrayList();
  }

  public Class loadClass(String name) throws ClassNotFoundException {
    // Uses the loader of this class, the one the class files are read from.
    return Class.forName(name);
  }

  public void commit(JotSourceFile file) {
  }

  public void commitAs(JotSourceFile file, String newName) {
  }

  public void commitTo(JotSourceFile file, String fileName) {
  }

  public boolean checkReread(JotSourceFile file) {
    return false;
  }

  public void release(JotFile file) {
  }

  public void releaseAll() {
  }

  public void shutdown() {
  }

  public String getEncoding() {
    return null;
  }
}
