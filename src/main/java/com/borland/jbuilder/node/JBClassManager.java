package com.borland.jbuilder.node;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.cls.ClsFile;
import com.borland.jbuilder.jot.src.SrcFile;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.util.HashMap;

/**
 * Finds a project's classes by name, as class files on its class path or as source files on its
 * source path, and keeps one JotFile per file until it is released. Also hands out the class
 * loader over the project's class path.
 */
public class JBClassManager {
  /**
   * getUrl kinds: a source file on the source path, or a class file on the class path.
   */
  static final int SOURCE = 1;
  static final int CLASS = 2;

  private final JBProject project;
  private final HashMap files = new HashMap();
  private JBClassLoader loader;

  public JBClassManager(JBProject project) {
    this.project = project;
  }

  private JotPackages getPackages() {
    return project.getJotPackages();
  }

  /**
   * The JotFile of a .class or .java file, made once and kept until released; null for any other
   * file.
   */
  public synchronized JotFile getFile(Url url) {
    JotFile file = (JotFile)files.get(url);
    if (file == null) {
      String extension = url.getFileExtension();
      if ("class".equalsIgnoreCase(extension)) {
        file = new ClsFile(getPackages(), url);
      }
      else if ("java".equalsIgnoreCase(extension)) {
        file = new SrcFile(getPackages(), url);
      }
      else {
        return null;
      }
      files.put(url, file);
    }
    return file;
  }

  /**
   * The file that holds a class: kind SOURCE looks for its .java file on the full source path,
   * CLASS for its .class file on the full class path. An inner class "a.B.C" is found as a/B$C.class
   * or in a/B.java. Null when there is none.
   */
  public Url getUrl(String className, int kind) {
    Url[] path = kind == SOURCE ? project.getPaths().getFullSourcePath() : project.getPaths().getFullClassPath();
    String name = className;
    int dot;
    for (;;) {
      if (kind == SOURCE) {
        Url url = find(path, name.replace('.', '/') + ".java");
        if (url != null)
          return url;
      }
      else {
        Url url = find(path, name.replace('.', '/') + className.substring(name.length()).replace('.', '$') + ".class");
        if (url != null)
          return url;
      }
      dot = name.lastIndexOf('.');
      if (dot == -1)
        return null;
      name = name.substring(0, dot);
    }
  }

  private static Url find(Url[] path, String file) {
    for (int i = 0; i < path.length; i++) {
      Url url = path[i].getRelativeUrl(file);
      if (VFS.exists(url)) {
        return url;
      }
    }
    return null;
  }

  /**
   * A class as read from its class file, or null.
   */
  public JotClass getClass(String className) {
    Url url = getUrl(className, CLASS);
    if (url == null)
      return null;
    JotFile file = getFile(url);
    return file != null ? file.getClass(className) : null;
  }

  /**
   * A class as parsed from its source file, or null.
   */
  public JotClass getClassSource(String className) {
    Url url = getUrl(className, SOURCE);
    if (url == null)
      return null;
    JotFile file = getFile(url);
    return file != null ? file.getClass(className) : null;
  }

  public Class loadClass(String className) throws ClassNotFoundException {
    return getLoader(null).loadClass(className);
  }

  /**
   * The loader over the project's class path, made on first use and kept until releaseAll.
   * debugSuffix names the loader for the class it is wanted for.
   */
  public synchronized JBClassLoader getLoader(String debugSuffix) throws ClassNotFoundException {
    if (loader == null) {
      loader = new JBClassLoader(project.getPaths().getFullClassPath(), debugSuffix);
    }
    return loader;
  }

  public synchronized void release(JotFile file) {
    if (file != null) {
      files.remove(file.getUrl());
    }
  }

  /**
   * Drops every file and the class loader, so classes are read again.
   */
  public synchronized void releaseAll() {
    files.clear();
    loader = null;
  }
}
