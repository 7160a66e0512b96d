/*
 * Drives the build engine directly, without a browser, on throw-away projects that each hold one
 * text file. TestBuilder checks that file for errors and warnings. A Recorder listener turns the
 * build's callbacks into strings, and the tests compare those strings, plus TestBuilder's static
 * log, against the expected order. Because the log is shared static state, each test clears it
 * before the build it checks.
 */
package com.borland.primetime.build;

import com.borland.jbuilder.TestStart;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import static org.junit.Assert.*;

/**
 * The build engine with the test builder, run outside the event thread (so in the caller's thread).
 */
public class BuildProcessTest {

  @BeforeClass
  public static void start() {
    // Starts the program's core once for the whole class. The builder is then registered so every
    // build here includes it.
    TestStart.core();
    TestBuilder.register();
  }

  /**
   * A new project in a folder of its own, holding one file a.txt with the given text.
   */
  static Project project(String text) throws Exception {
    File dir = Files.createTempDirectory("build").toFile();
    File jpr = new File(dir, "p.jpr");
    // The project file is empty, and a.txt is attached as the project's only child.
    Files.write(jpr.toPath(), new byte[0]);
    File txt = new File(dir, "a.txt");
    Files.write(txt.toPath(), text.getBytes("ISO-8859-1"));
    Project project = Project.getProject(new Url(jpr));
    project.getNode(new Url(txt)).setParent(project);
    return project;
  }

  static class Recorder extends BuildAdapter {
    List<String> events = new ArrayList<String>();

    public void buildStart(BuildProcess process) {
      events.add("start");
    }

    public void buildFinish(BuildProcess process) {
      events.add("finish");
    }

    public void buildProblem(BuildProcess process, Project project, Url url, boolean isError, String message,
                             int line, int column, String detail) {
      // A problem is recorded as, for example, "error a.txt 2:4": its kind, file name, line and
      // column.
      events.add((isError ? "error " : "warning ") + url.getName() + " " + line + ":" + column);
    }
  }

  @Test
  public void makeRunsTheGeneratorFirstAndReportsTheProblems() throws Exception {
    Project project = project("one\nan ERROR here\nWARNING two\n");
    BuildProcess process = new BuildProcess(project);
    Recorder recorder = new Recorder();
    process.addBuildListener(recorder);
    TestBuilder.log.clear();
    process.build(false);
    // The generator's task runs before the check, although register adds the builder first.
    assertEquals(Arrays.asList("generate", "check"), TestBuilder.log);
    assertEquals(Arrays.asList("start", "error a.txt 2:4", "warning a.txt 3:1", "finish"), recorder.events);
    assertEquals(1, process.getErrorCount());
    assertEquals(1, process.getWarningCount());

    TestBuilder.log.clear();
    BuildProcess rebuild = new BuildProcess(project);
    // With rebuild set, the tasks get makeAll true, so the generator logs "generate all".
    rebuild.setRebuild(true);
    rebuild.build(false);
    assertEquals(Arrays.asList("generate all", "check"), TestBuilder.log);
  }

  @Test
  public void cancelStopsTheTasksButTheBuildStillFinishes() throws Exception {
    BuildProcess process = new BuildProcess(project("ERROR\n"));
    Recorder recorder = new Recorder() {
      public void buildStart(BuildProcess process) {
        super.buildStart(process);
        // Cancelling from inside buildStart stops every task before it runs, yet buildFinish is
        // still delivered.
        process.cancel();
      }
    };
    process.addBuildListener(recorder);
    TestBuilder.log.clear();
    process.build(false);
    assertEquals(new ArrayList<String>(), TestBuilder.log);
    assertEquals(Arrays.asList("start", "finish"), recorder.events);
  }

  @Test
  public void autoSaveSavesTheModifiedFilesBeforeTheBuild() throws Exception {
    Project project = project("old\n");
    FileNode node = (FileNode)project.getChildren()[0];
    File file = node.getUrl().getFileObject();
    // This changes only the buffer. The file on disk still holds "old\n" until something saves the
    // node.
    node.getBuffer().setContent("new ERROR\n".getBytes("ISO-8859-1"));

    // With auto-save off, the build leaves the file on disk unchanged.
    BuildPropertyGroup.AUTO_SAVE.setValue(project, "0");
    new BuildProcess(project).build(false);
    assertEquals("old\n", new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));

    BuildPropertyGroup.AUTO_SAVE.setValue(project, "1");
    BuildProcess process = new BuildProcess(project);
    process.build(false);
    assertEquals("new ERROR\n", new String(Files.readAllBytes(file.toPath()), "ISO-8859-1"));
    assertFalse(node.isModified());
    // The one error comes from the saved "new ERROR" line.
    assertEquals(1, process.getErrorCount());
  }
}
