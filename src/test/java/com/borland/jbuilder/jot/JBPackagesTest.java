/*
 * Resolves classes and packages by name for a project kept in a temporary folder, with its source
 * and output folders set once for all tests. JDK classes come through the running JDK's module
 * roots; project classes come from sources under src, and from the classes folder when write
 * compiled them with the system Java compiler. The asserts fix how the mode argument decides
 * between a source and a compiled class. They also check that a changed buffer is read again and
 * that a failed commit is reported on standard error.
 */
package com.borland.jbuilder.jot;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.jbuilder.jot.cls.ClsClass;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.jbuilder.paths.PathSetManager;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.JrtFilesystem;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * A project's classes and packages by name: the JDK's through the running JDK's module roots,
 * the project's from its sources and its compiled classes.
 */
public class JBPackagesTest {
  static File dir;
  static JBProject project;
  /**
   * Taken from the project after its paths are set, and shared by every test.
   */
  static JotPackages packages;

  @BeforeClass
  public static void start() throws Exception {
    LicenceManagerCloser.core();
    dir = Files.createTempDirectory("prj").toFile();
    dir.deleteOnExit();
    project = (JBProject)Project.getProject(new Url(new File(dir, "Test.jpr")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    packages = project.getJotPackages();
  }

  /**
   * A source file under src, compiled into classes when compiled is true.
   */
  static File write(String name, String text, boolean compiled) throws Exception {
    // The file path is built from the dotted class name under src.
    File java = new File(dir, "src/" + name.replace('.', '/') + ".java");
    java.getParentFile().mkdirs();
    Files.write(java.toPath(), text.getBytes());
    if (compiled)
      assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", new File(dir, "classes").getPath(), java.getPath()));
    return java;
  }

  @Test
  public void readsJdkClassesThroughTheRunningJdk() throws Exception {
    JDKPathSet jdk = PathSetManager.getJDK("");
    // The project's JDK must be that same path set instance.
    assertSame(jdk, project.getPaths().getJDKPathSet());
    assertTrue(Arrays.asList(jdk.getClassPath()).contains(JrtFilesystem.MODULES.getRelativeUrl("java.base")));

    JotClass string = packages.getClass("java.lang.String", 0);
    assertTrue(string instanceof ClsClass);
    assertEquals("java.lang.Object", string.getSuperclass().getName());
    assertTrue(string.getMethods("length").length > 0);
    assertTrue(packages.getClass("java.lang.CharSequence", 1).isAssignableFrom(string));
    // wait is found through String but is declared in Object.
    assertEquals("java.lang.Object", string.getMethod("wait", new JotClass[0]).getDeclaringClass().getName());

    assertTrue(packages.getPackagesArray(1).contains("java.util.concurrent"));
    JotSourceFile source = packages.getSourceFile(new Url(write("p.Imports",
      "package p;\nimport java.util.*;\nclass Imports { List list; String s; }\n", false)));
    // String resolves to java.lang with no import; List resolves to java.util through the wildcard
    // import.
    assertEquals("java.lang", packages.getPackage(source, "String", 0));
    assertEquals("java.util", packages.getPackage(source, "List", 0));
  }

  /**
   * The module roots have no path relative to the install root: they are saved whole.
   */
  @Test
  public void savedJdkKeepsItsModuleRoots() throws Exception {
    JDKPathSet jdk = PathSetManager.getJDK("");
    // Marked as changed before saving, then library.properties is read back and its JDK class path
    // compared entry by entry.
    PathSetManager.updateLastModified();
    PathSetManager.save();
    Properties saved = new Properties();
    InputStream in = VFS.getInputStream(PropertyManager.getSettingsUrl("library.properties"));
    saved.load(in);
    in.close();
    assertArrayEquals(jdk.getClassPath(), Url.parsePath(saved.getProperty("jdk.classpath." + jdk.getName())));
  }

  /**
   * An untitled project, as the package's check program (UnitTest) makes, has a relative url:
   * its paths start in the working directory.
   */
  @Test
  public void untitledProjectStartsInTheWorkingDirectory() throws Exception {
    JBProject untitled = (JBProject)Project.createProject(".jpr");
    // The source path must be the working directory's ../jbproject/src.
    assertEquals(new Url(new File(".")).getRelativeUrl("../jbproject/src"), untitled.getPaths().getSourcePath()[0]);
    assertNotNull(untitled.getJotPackages().getClass("java.lang.Object", 1));
  }

  @Test
  public void prefersTheSourceToTheClass() throws Exception {
    // Both has a source and a compiled class; Compiled has only the class, since its source is
    // deleted after compiling.
    write("q.Both", "package q;\npublic class Both { void fromSource() { } }\n", true);
    File java = write("q.Compiled", "package q;\npublic class Compiled { }\n", true);
    java.delete();

    // Mode 0 must give the class read from source and mode 1 the compiled one.
    assertTrue(packages.getClass("q.Both", 0) instanceof JotClassSource);
    assertEquals(1, packages.getClass("q.Both", 0).getDeclaredMethods("fromSource").length);
    assertTrue(packages.getClass("q.Both", 1) instanceof ClsClass);
    assertEquals("java", packages.getUrl("q.Both", 0).getFileExtension());
    assertTrue(packages.getClass("q.Compiled", 0) instanceof ClsClass);
    // With only a class file, mode 0 falls back to it, while mode 2 must find nothing.
    assertNull(packages.getClass("q.Compiled", 2));
  }

  @Test
  public void readsASourceAgainWhenItsBufferChanges() throws Exception {
    File java = write("r.Edited", "package r;\npublic class Edited { }\n", false);
    JotClass before = packages.getClass("r.Edited", 0);
    assertEquals(0, before.getDeclaredMethods().length);
    JotSourceFile file = (JotSourceFile)before.getFile();
    // Unchanged since the read, so no reread is due.
    assertFalse(packages.checkReread(file));

    // Time passes between the first read and the buffer change.
    Thread.sleep(5);
    VFS.getBuffer(new Url(java)).setContent("package r;\npublic class Edited { void added() { } }\n".getBytes());
    assertTrue(packages.checkReread(file));
    assertEquals("added", packages.getClass("r.Edited", 0).getDeclaredMethods()[0].getName());
  }

  @Test
  public void aFailedCommitToIsReported() throws Exception {
    File java = write("s.Saved", "package s;\npublic class Saved { }\n", false);
    JotSourceFile file = (JotSourceFile)packages.getClass("s.Saved", 0).getFile();
    java.io.ByteArrayOutputStream err = new java.io.ByteArrayOutputStream();
    java.io.PrintStream old = System.err;
    // System.err is captured so the report can be checked, and it is restored in finally.
    System.setErr(new java.io.PrintStream(err, true));
    try {
      // The target's parent is the source file itself, not a folder, so the commit cannot be
      // written.
      packages.commitTo(file, new File(java, "Copy.java").getPath());
    } finally {
      System.setErr(old);
    }
    assertTrue(err.toString(), err.toString().contains("commitTo"));
  }
}
