/*
 * Declares the lookup side of the model: classes, Urls and files by name, and files and package
 * names per package, each query filtered by a mode as described below. It also declares class
 * loading, commit, commitAs and commitTo for source files, rereading, releasing one file or all
 * files, shutdown and the encoding.
 */
package com.borland.jbuilder.jot;

import com.borland.primetime.vfs.Url;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The package manager of a project: files, classes and packages by name. Mode 0 means class or
 * source, 1 compiled classes only, 2 sources only.
 */
public interface JotPackages {
  public JotClass getClass(String className, int mode);
  public JotClass getClass(JotSourceFile file, String className, int mode);
  public String getPackage(JotSourceFile file, String className, int mode);
  public JotFile getFile(Url url);
  public JotSourceFile getSourceFile(Url url);
  public Url getUrl(String className, int mode);
  /**
   * The same query as getFilesArray, returned as an Iterator instead of an ArrayList.
   */
  public Iterator getFiles(String packageName, int mode);
  public ArrayList getFilesArray(String packageName, int mode);
  public Iterator getPackages(int mode);
  public ArrayList getPackagesArray(int mode);
  public Class loadClass(String name) throws ClassNotFoundException;
  public void commit(JotSourceFile file);
  public void commitAs(JotSourceFile file, String newName);
  public void commitTo(JotSourceFile file, String fileName);
  public boolean checkReread(JotSourceFile file);
  public void release(JotFile file);
  public void releaseAll();
  public void shutdown();
  public String getEncoding();
}
