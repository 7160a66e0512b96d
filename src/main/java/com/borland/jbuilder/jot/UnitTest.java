/*
 * Runs console checks against a project's JotPackages and prints what comes back. main runs three
 * groups in order: source lookups, class lookups, then package listings. Each group builds its own
 * project from ".jpr" and prints to standard output. Each fetch is timed with
 * System.currentTimeMillis and reports its elapsed milliseconds in a finally block. The class and
 * source groups share the same printing steps and differ only in the second argument passed to
 * getClass.
 */
package com.borland.jbuilder.jot;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;

import java.util.Iterator;
import java.util.List;

public class UnitTest {
  public static void jotPackageTests() throws Exception {
    System.out.println("\n-- JOT Package Tests --\n");
    JotPackages jp = ((JBProject)Project.createProject(".jpr")).getJotPackages();

    long ms = System.currentTimeMillis();
    List files;
    // The timing line prints even when the fetch throws; the exception then propagates to main,
    // which catches it.
    try {
      files = jp.getFilesArray("com.borland.primetime.vfs", 1);
    } finally {
      System.out.println("Fetched package content in " + (System.currentTimeMillis() - ms) + "ms");
    }
    // Printing happens after the timing line, so the reported milliseconds cover only the fetch.
    for (Iterator i = files.iterator(); i.hasNext(); ) {
      System.out.println(i.next());
    }

    ms = System.currentTimeMillis();
    List packages;
    try {
      packages = jp.getPackagesArray(0);
    } finally {
      System.out.println("Fetched package list in " + (System.currentTimeMillis() - ms) + "ms");
    }
    for (Iterator i = packages.iterator(); i.hasNext(); ) {
      System.out.println(i.next());
    }
  }

  public static void jotClassTests() throws Exception {
    System.out.println("\n-- JOT Class Tests --\n");
    JBProject p = (JBProject)Project.createProject(".jpr");
    printClassInfo(p, "com.borland.primetime.vfs.VFS");
    printClassInfo(p, "com.borland.primetime.vfs.Url");
    printClassInfo(p, "com.borland.primetime.vfs.FileFilesystem");
    printClassInfo(p, "com.borland.primetime.vfs.ZipIndex");
    printClassInfo(p, "com.borland.jbuilder.node.JavaFileNode");
    printClassInfo(p, "com.borland.jbuilder.node.JBProject");
    printClassInfo(p, "java.lang.Object");
  }

  /**
   * Prints the class, its superclass and file URL, then its interfaces, constructors, methods and
   * fields in that order.
   */
  private static void printClassInfo(final JBProject p, final String qname) {
    long ms = System.currentTimeMillis();
    try {
      JotClass jc = p.getJotPackages().getClass(qname, 1);
      // A null result means the lookup failed; the early return still runs the finally block, so a
      // timing line is printed.
      if (jc == null) {
        System.out.println("Unable to find " + qname);
        return;
      }
      System.out.println(jc + " : " + jc.getSuperclass());
      System.out.println(jc.getFile().getUrl());

      JotType[] jt = jc.getInterfaces();
      // Each member array is checked for null before looping, so a missing array prints nothing
      // instead of failing.
      if (jt != null) {
        for (int i = 0; i < jt.length; i++) {
          System.out.println(jt[i]);
        }
      }

      JotConstructor[] jcc = jc.getConstructors();
      if (jcc != null) {
        for (int i = 0; i < jcc.length; i++) {
          System.out.println(jcc[i]);
        }
      }

      JotMethod[] jmm = jc.getMethods();
      if (jmm != null) {
        for (int i = 0; i < jmm.length; i++) {
          System.out.println(jmm[i]);
        }
      }

      JotField[] jff = jc.getFields();
      if (jff != null) {
        for (int i = 0; i < jff.length; i++) {
          System.out.println(jff[i]);
        }
      }
    }
    finally {
      System.out.println("Fetched info in " + (System.currentTimeMillis() - ms) + "ms");
    }
  }

  public static void jotSourceTests() throws Exception {
    System.out.println("\n-- JOT Class Tests --\n");
    JBProject p = (JBProject)Project.createProject(".jpr");
    printSourceInfo(p, "com.borland.primetime.vfs.VFS");
    printSourceInfo(p, "com.borland.primetime.vfs.Url");
    printSourceInfo(p, "com.borland.primetime.vfs.FileFilesystem");
    printSourceInfo(p, "com.borland.primetime.vfs.ZipIndex");
    printSourceInfo(p, "com.borland.jbuilder.node.JavaFileNode");
    printSourceInfo(p, "com.borland.jbuilder.node.JBProject");
    printSourceInfo(p, "java.lang.Object");
  }

  /**
   * Same output as printClassInfo; only the second argument to getClass differs (2 here, 1 there).
   */
  private static void printSourceInfo(final JBProject p, final String qname) {
    long ms = System.currentTimeMillis();
    try {
      JotClass jc = p.getJotPackages().getClass(qname, 2);
      if (jc == null) {
        System.out.println("Unable to find " + qname);
        return;
      }
      System.out.println(jc + " : " + jc.getSuperclass());
      System.out.println(jc.getFile().getUrl());

      JotType[] jt = jc.getInterfaces();
      if (jt != null) {
        for (int i = 0; i < jt.length; i++) {
          System.out.println(jt[i]);
        }
      }

      JotConstructor[] jcc = jc.getConstructors();
      if (jcc != null) {
        for (int i = 0; i < jcc.length; i++) {
          System.out.println(jcc[i]);
        }
      }

      JotMethod[] jmm = jc.getMethods();
      if (jmm != null) {
        for (int i = 0; i < jmm.length; i++) {
          System.out.println(jmm[i]);
        }
      }

      JotField[] jff = jc.getFields();
      if (jff != null) {
        for (int i = 0; i < jff.length; i++) {
          System.out.println(jff[i]);
        }
      }
    }
    finally {
      System.out.println("Fetched info in " + (System.currentTimeMillis() - ms) + "ms");
    }
  }

  public static void main(final String[] args) {
    final long m1 = System.currentTimeMillis();
    try {
      // The loop body runs exactly once, since i goes from 0 to below 1.
      for (int i = 0; i < 1; ++i) {
        // Each group has its own try/catch on Throwable, so a failure in one group is printed to
        // System.err and the next group still runs.
        try {
          jotSourceTests();
        }
        catch (Throwable t) {
          t.printStackTrace(System.err);
        }

        try {
          jotClassTests();
        }
        catch (Throwable t) {
          t.printStackTrace(System.err);
        }

        try {
          jotPackageTests();
        }
        catch (Throwable t) {
          t.printStackTrace(System.err);
        }
      }
    }
    finally {
      // The total covers all three groups, including time spent in any that failed.
      System.out.println("Finished in " + (System.currentTimeMillis() - m1) + "ms");
    }
  }
}
