package com.borland.primetime.build;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Make of the project open in a started browser, with the test builder: the problems go into the
 * browser's message pane and an error opens its file at its line.
 */
public class BrowserBuildTest {

  @Test
  public void problemsGoIntoTheMessagePane() throws Exception {
    File dir = Files.createTempDirectory("project").toFile();
    File jpr = new File(dir, "p.jpr");
    File txt = new File(dir, "a.txt");
    Files.write(txt.toPath(), "fine\nan ERROR here\nWARNING\n".getBytes("ISO-8859-1"));
    Files.write(jpr.toPath(), new byte[0]);
    String out = BrowserJobs.run("build", jpr.getPath(), txt.getPath());
    assertTrue(out, out.contains("ERRORS 1 WARNINGS 1"));
    assertTrue(out, out.contains("TAB true Compiler true"));
    assertTrue(out, out.contains("WINDOW false"));
    assertTrue(out, out.contains("OPENED a.txt line 2"));
  }
}
