/*
 * run starts LayoutRun in a child JVM with the current class path and a temporary user.home, so
 * the settings it saves land in a home that only this test uses. The test starts the program three
 * times: a report on the fresh home, a change run given the file, and a second report. The second
 * report must show the layout the change run left behind.
 */
package com.borland.primetime.ide;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * Window layout, pane visibility and open files are saved when the last browser closes and
 * restored on the next start (each start in a child JVM, as the user starts the program).
 */
public class BrowserLayoutTest {
  static String run(String home, String... args) throws Exception {
    String[] cmd = new String[5 + args.length];
    cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    cmd[1] = "-Duser.home=" + home;
    cmd[2] = "-cp";
    cmd[3] = System.getProperty("java.class.path");
    cmd[4] = LayoutRun.class.getName();
    System.arraycopy(args, 0, cmd, 5, args.length);
    // Stderr is merged into stdout and read to the end before waitFor, so a child that writes a
    // lot cannot stall on a full pipe; the output is also the message of a failed exit check.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    StringBuffer out = new StringBuffer();
    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
    for (String line; (line = in.readLine()) != null; )
      out.append(line).append('\n');
    assertTrue(p.waitFor(90, TimeUnit.SECONDS));
    assertEquals(out.toString(), 0, p.exitValue());
    return out.toString();
  }

  @Test
  public void layoutIsRestoredOnTheNextStart() throws Exception {
    String home = Files.createTempDirectory("home").toString();
    File file = new File(home, "kept.txt");
    Files.write(file.toPath(), "kept".getBytes("UTF-8"));
    String first = run(home, "report");
    // On a fresh home every pane is visible and no file is open.
    assertTrue(first, first.contains("status=true project=true structure=true open=\n"));
    run(home, "change", file.getPath());
    String next = run(home, "report");
    // The second report must carry the bounds 60,70,640,480, three hidden panes and kept.txt, all
    // saved when the change run's browser closed.
    assertTrue(next, next.contains("REPORT 60,70,640,480 status=false project=false structure=false open=kept.txt\n"));
  }
}
