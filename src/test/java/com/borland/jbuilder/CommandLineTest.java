package com.borland.jbuilder;

import java.awt.Dialog;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import static org.junit.Assert.*;

/**
 * The command-line start, each run in a child JVM as the user starts the program.
 */
public class CommandLineTest {
  static class Run {
    String out;
    int status;
  }

  /**
   * Runs mainClass with args; stops the child once a line contains until (status -999 then).
   */
  static Run run(String classPath, String home, String mainClass, String until, String... args) throws Exception {
    List<String> cmd = new ArrayList<String>(Arrays.asList(
     System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
     "-Duser.home=" + home, "-cp", classPath, mainClass));
    cmd.addAll(Arrays.asList(args));
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    Process p = pb.start();
    StringBuilder sb = new StringBuilder();
    BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
    long end = System.currentTimeMillis() + 60000;
    String line;
    while (System.currentTimeMillis() < end && (line = in.readLine()) != null) {
      sb.append(line).append('\n');
      if (until != null && line.contains(until))
        break;
    }
    Run r = new Run();
    if (p.waitFor(until != null ? 1 : 30, TimeUnit.SECONDS))
      r.status = p.exitValue();
    else {
      p.destroyForcibly().waitFor();
      r.status = -999;
    }
    r.out = sb.toString();
    return r;
  }

  static String home() throws Exception {
    return Files.createTempDirectory("home").toString();
  }

  /**
   * Behind the licence check: the test classes block JBuilderCore and TestStart stands in for it.
   * The file types still ask for the edition, which opens the licence manager: it is closed.
   */
  static Run start(String until, String... args) throws Exception {
    String[] all = new String[args.length + 1];
    all[0] = "behind";
    System.arraycopy(args, 0, all, 1, args.length);
    return run(System.getProperty("java.class.path"), home(), CloseLicenceDialog.class.getName(), until, all);
  }

  @Test
  public void helpListsTheFlags() throws Exception {
    Run r = start("-verbose:", "-help");
    assertTrue(r.out, r.out.contains("Available command-line flags:"));
    assertTrue(r.out, r.out.contains("  -help: Display help on command-line flags"));
    assertTrue(r.out, r.out.contains("  -info: "));
    assertFalse(r.out, r.out.contains("  -nosplash: null"));
    assertTrue(r.out, r.out.contains("  -verbose: Display OpenTools loading diagnostics"));
  }

  @Test
  public void helpOfOneFlag() throws Exception {
    Run r = start("---", "-help", "info", "nothing", "-nosplash", "-flicker", "-info");
    assertTrue(r.out, r.out.contains("-info\n"));
    assertTrue(r.out, r.out.contains("-nothing: Unrecognized command-line flag"));
    assertFalse(r.out, r.out.contains("-nosplash: Unrecognized"));
    assertFalse(r.out, r.out.contains("-flicker: Unrecognized"));
  }

  @Test
  public void unknownFlagExitsWithMinusOne() throws Exception {
    Run r = start(null, "-bogus");
    assertTrue(r.out, r.out.contains("-bogus: Unrecognized command-line flag"));
    assertTrue(r.out, r.out.contains("Available command-line flags:"));
    assertEquals(255, r.status);
  }

  @Test
  public void verbosePrintsDiscovery() throws Exception {
    Run r = real("-verbose");
    assertTrue(r.out, r.out.contains("Scanning OpenTools override definition"));
    assertTrue(r.out, r.out.contains("OpenTools discovered ("));
    assertTrue(r.out, r.out.contains("--- Initializing OpenTools-Core"));
    assertTrue(r.out, r.out.contains("OpenTool com.borland.jbuilder.info.JBuilderInfo ("));
  }

  @Test
  public void infoPrintsSortedPaddedProperties() throws Exception {
    Run r = start("line.separator", "-info");
    String[] lines = r.out.substring(r.out.indexOf("-----")).split("\n");
    String prev = "";
    for (int i = 1; i < lines.length; i++) {
      // Only property lines; other threads of the start may print between them.
      if (!lines[i].matches("[\\w.]+ *: .*"))
        continue;
      String name = lines[i].substring(0, lines[i].indexOf(' '));
      assertTrue(prev + " " + name, prev.compareTo(name) < 0);
      prev = name;
    }
    assertTrue(r.out, r.out.contains("java.home                      : " + System.getProperty("java.home")));
    assertTrue(r.out, r.out.contains("line.separator                 : \\n"));
  }

  /** Closes the licence manager as soon as it shows, then starts the program as JBuilder.main does. */
  public static class CloseLicenceDialog {
    public static void main(String[] args) throws Exception {
      Thread t = new Thread() {
        public void run() {
          // disposed again where its modal loop started after the first dispose (LicenceManagerCloser),
          // on the event thread, so that this thread never waits for a dispose and keeps retrying
          java.util.Set<Window> closed = new java.util.HashSet<>();
          while (true) {
            for (Window w : Window.getWindows())
              if (w instanceof Dialog && w.isShowing()) {
                if (closed.add(w))
                  System.out.println("dialog: " + ((Dialog)w).getTitle());
                java.awt.EventQueue.invokeLater(w::dispose);
              }
              else if (closed.contains(w))
                java.awt.EventQueue.invokeLater(w::dispose);
            try {
              Thread.sleep(200);
            }
            catch (InterruptedException e) {
              return;
            }
          }
        }
      };
      t.setDaemon(true);
      t.start();
      if (args.length > 0 && args[0].equals("behind"))
        TestStart.main(Arrays.copyOfRange(args, 1, args.length));
      else
        JBuilder.main(args);
    }
  }

  /**
   * The program's own start, with only its own classes, so nothing is blocked: the check runs.
   */
  Run real(String... args) throws Exception {
    Path dir = Files.createTempDirectory("closer");
    String name = CloseLicenceDialog.class.getName().replace('.', '/');
    Path to = dir.resolve(name + ".class");
    Files.createDirectories(to.getParent());
    for (String suffix : new String[] {"", "$1"})
      Files.copy(getClass().getClassLoader().getResourceAsStream(name + suffix + ".class"), dir.resolve(name + suffix + ".class"));
    StringBuilder cp = new StringBuilder(dir.toString());
    for (String e : System.getProperty("java.class.path").split(File.pathSeparator))
      if (!e.contains("test-classes") && !e.contains("tclasses"))
        cp.append(File.pathSeparator).append(e);
    return run(cp.toString(), home(), CloseLicenceDialog.class.getName(), null, args);
  }

  @Test
  public void withoutKeyTheLicenceManagerOpensAndTheProgramExits() throws Exception {
    Run r = real();
    assertTrue(r.out, r.out.contains("Unlicensed"));
    assertTrue(r.out, r.out.contains("dialog: "));
    assertEquals(r.out, 1, r.status);
  }

  @Test
  public void licenseFlagOpensTheLicenceManager() throws Exception {
    Run r = start(null, "-license");
    assertTrue(r.out, r.out.contains("dialog: "));
    assertEquals(r.out, 0, r.status);
  }
}
