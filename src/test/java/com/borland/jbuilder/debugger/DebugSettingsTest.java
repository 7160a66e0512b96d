/*
 * Checks that debugger settings survive a save and reopen. The core is started once for the class.
 * Each test builds a project in a fresh temporary folder and adds a line breakpoint and a watch.
 * It then saves the .jpr, opens a second JBProject on the same Url, and calls revert() to read the
 * saved file, then compares the fields. The second test uses values holding commas, quotes,
 * backslashes and ampersands, which must not split or alter the stored entries.
 */
package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Breakpoints and watches are saved with the project and come back when it is opened again.
 */
public class DebugSettingsTest {
  @BeforeClass
  public static void start() {
    TestStart.core();
  }

  @Test
  public void breakpointsAndWatchesSavedAndRestoredThroughProject() throws Exception {
    File dir = Files.createTempDirectory("dbg").toFile();
    dir.deleteOnExit();
    File source = new File(dir, "src/demo/Hello.java");
    source.getParentFile().mkdirs();
    // Writes a real source file so the restored breakpoint's file name can be compared with it.
    FileWriter w = new FileWriter(source);
    w.write("package demo;\n\npublic class Hello {\n  public static void main(String[] args) {\n"
            + "    System.out.println(args.length);\n  }\n}\n");
    w.close();
    Url url = new Url(new File(dir, "Test.jpr"));

    JBProject project = new JBProject(url);
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    // Uses the running VM's java.home as the project's JDK.
    project.getPaths().setJDKPathSet(new JDKPathSet(new Url(new File(System.getProperty("java.home")))));
    BreakpointTreeModel model = project.getDebugInfoManager().getBreakpointTreeModel();
    LineBreakpointTreeNode node = model.createLineBreakpoint(null, "demo.Hello", 5, null);
    assertNotNull(node);
    node.setCondition("args.length > 0");
    project.getDebugInfoManager().getWatchTreeModel().addWatch(new WatchDescriptor("args.length * 2", "twice"), null);
    project.save();

    JBProject read = new JBProject(url);
    // revert() reads the saved .jpr into this second, separate project object, so nothing is
    // shared with the first.
    read.revert();
    List list = read.getDebugInfoManager().getBreakpointTreeModel().getBreakpointList();
    // the catch-all exception breakpoint is always there, ahead of the saved ones
    assertEquals(2, list.size());
    // Index 1, because index 0 holds the catch-all exception breakpoint.
    LineBreakpointTreeNode back = (LineBreakpointTreeNode) list.get(1);
    assertEquals("demo.Hello", back.getClassName());
    assertEquals(5, back.getLine());
    assertEquals("args.length > 0", back.getCondition());
    // Compares canonical files, so two spellings of the same path still match.
    assertEquals(source.getCanonicalFile(), new File(back.getFileName()).getCanonicalFile());
    List watches = read.getDebugInfoManager().getWatchTreeModel().getWatchList();
    // descriptor and variable alternate in the list
    assertEquals(2, watches.size());
    // Index 0 is the descriptor, and index 1 is its variable.
    WatchDescriptor watch = (WatchDescriptor) watches.get(0);
    assertEquals("args.length * 2", watch.getExpr());
    assertEquals("twice", watch.getDescription());
  }

  @Test
  public void valuesHoldingSeparatorsComeBackUnchanged() throws Exception {
    File dir = Files.createTempDirectory("dbg").toFile();
    dir.deleteOnExit();
    Url url = new Url(new File(dir, "Sep.jpr"));

    JBProject project = new JBProject(url);
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));
    project.getPaths().setJDKPathSet(new JDKPathSet(new Url(new File(System.getProperty("java.home")))));
    LineBreakpointTreeNode node = project.getDebugInfoManager().getBreakpointTreeModel()
        .createLineBreakpoint(null, "demo.Hello", 5, null);
    // Puts a comma in a folder name of the breakpoint's file path.
    node.setFileName(new File(dir, "src/a,b/Hello.java").getPath());
    // Adds a condition with commas, quotes, && and two backslash characters inside the string
    // literal.
    node.setCondition("Math.max(args.length, 1) > 0 && s.equals(\"\\\\\")");
    // Uses a configuration name that holds an ampersand, spaces and a comma.
    node.disableBreakpointForConfiguration("Debug & test, fast", true);
    project.getDebugInfoManager().getWatchTreeModel().addWatch(new WatchDescriptor("Math.max(1, 2)", "max, of two"), null);
    project.save();

    JBProject read = new JBProject(url);
    read.revert();
    List list = read.getDebugInfoManager().getBreakpointTreeModel().getBreakpointList();
    // Again two breakpoints: the catch-all first, then the saved line breakpoint.
    assertEquals(2, list.size());
    LineBreakpointTreeNode back = (LineBreakpointTreeNode) list.get(1);
    assertEquals("Math.max(args.length, 1) > 0 && s.equals(\"\\\\\")", back.getCondition());
    // Checks the path ending with File.separator, so the test holds on any platform.
    assertTrue(back.getFileName().endsWith("a,b" + File.separator + "Hello.java"));
    assertTrue(back.isBreakpointDisabledForConfiguration("Debug & test, fast"));
    WatchDescriptor watch = (WatchDescriptor) read.getDebugInfoManager().getWatchTreeModel().getWatchList().get(0);
    assertEquals("Math.max(1, 2)", watch.getExpr());
    assertEquals("max, of two", watch.getDescription());
  }
}
