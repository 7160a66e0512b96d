package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.sun.jdi.ThreadReference;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Debug project on a .jpr opened in the started program, with a line breakpoint on the call of
 * stop() after count is set (line 14 of DebugTarget).
 */
public class DebugSessionTest {
  static Browser browser;
  static JBProject project;

  @BeforeClass
  public static void start() throws Exception {
    File dir = Files.createTempDirectory("dbg").toFile();
    File source = new File(dir, "src/com/borland/jbuilder/debugger/DebugTarget.java");
    source.getParentFile().mkdirs();
    Files.copy(new File("src/test/java/com/borland/jbuilder/debugger/DebugTarget.java").toPath(), source.toPath());
    File jpr = new File(dir, "Session.jpr");
    Files.write(jpr.toPath(), (";JBuilder -- PROJECT FILE VERSION {2.00} - do not alter this line!\n"
        + "#0=Session.jpr\n#1=src/com/borland/jbuilder/debugger/DebugTarget.java\n"
        + "runtime.0[0].RunnableType=com.borland.jbuilder.runtime.ApplicationRunner\n"
        + "runtime.0[0].application.class=" + DebugTarget.class.getName() + "\n"
        + "sys[0].OutPath=classes\nsys[0].SourcePath=src\nsys[1].Parent=0\n").getBytes("ISO-8859-1"));
    browser = TestStart.browser(new String[] {"-nosplash", jpr.getPath()});
    // the project named on the command line is opened once the window shows
    long end = System.currentTimeMillis() + 60000;
    while (!(browser.getActiveProject() instanceof JBProject) && System.currentTimeMillis() < end)
      Thread.sleep(100);
    project = (JBProject) browser.getActiveProject();
    SwingUtilities.invokeAndWait(() -> project.getDebugInfoManager().getBreakpointTreeModel()
                                 .createLineBreakpoint(null, DebugTarget.class.getName(), 14, null));
  }

  @Test
  public void debugProjectStopsAtLineBreakpointAndEvaluates() throws Exception {
    try {
      ThreadReference stopped = perform(RuntimeActionPool.ACTION_ProjectDebug, 14);
      DebugJavaProcess process = DebugJavaProcessTracker.getCurrent().getDebugJavaProcess();
      assertEquals("41", process.getJavaEvaluator().evaluate("count * 2 + 1", stopped));
    }
    finally {
      reset();
    }
  }

  /**
   * An array index written as another array's element is evaluated whole, not by its first name.
   */
  @Test
  public void arrayIndexedByAnotherArraysElementEvaluates() throws Exception {
    try {
      ThreadReference stopped = perform(RuntimeActionPool.ACTION_ProjectDebug, 14);
      DebugJavaProcess process = DebugJavaProcessTracker.getCurrent().getDebugJavaProcess();
      assertEquals("7", process.getJavaEvaluator().evaluate("values[at[0]]", stopped));
    }
    finally {
      reset();
    }
  }

  /**
   * Smart step passes over the classes with tracing disabled: stepping into the string join of
   * line 15 on a VM of today runs through jdk.internal classes and comes back on line 16.
   */
  @Test
  public void smartStepIntoPassesOverTheJdksClasses() throws Exception {
    DebugPropertyGroup.SMART_STEP.setValue(project, "1");
    try {
      perform(RuntimeActionPool.ACTION_ProjectDebug, 14);
      perform(DebuggerActions.ACTION_StepOver, 15);
      perform(DebuggerActions.ACTION_StepInto, 16);
    }
    finally {
      DebugPropertyGroup.SMART_STEP.setValue(project, "0");
      reset();
    }
  }

  /**
   * Performs the action as its menu item does, then waits for the session to stop at the line.
   */
  private static ThreadReference perform(final BrowserAction action, int line) throws Exception {
    SwingUtilities.invokeAndWait(() -> action.actionPerformed(browser));
    ThreadReference stopped = null;
    long end = System.currentTimeMillis() + 60000;
    while (stopped == null && System.currentTimeMillis() < end) {
      Thread.sleep(100);
      stopped = stoppedAt(line);
    }
    assertNotNull("the program did not stop at line " + line, stopped);
    return stopped;
  }

  /**
   * The suspended thread when the session is stopped at the line of DebugTarget, else null; a stop
   * on the way (a class being prepared) can end while it is looked at.
   */
  private static ThreadReference stoppedAt(int line) {
    try {
      if (!DebugInfoManager.isDebuggingAndSuspended())
        return null;
      ThreadReference thread = DebugJavaProcessTracker.getCurrent().getDebugJavaProcess().getSuspendedThread();
      return thread.frame(0).location().declaringType().name().equals(DebugTarget.class.getName())
             && thread.frame(0).location().lineNumber() == line ? thread : null;
    }
    catch (Exception ex) {
      return null;
    }
  }

  private static void reset() throws Exception {
    SwingUtilities.invokeAndWait(() -> DebuggerActions.ACTION_Reset.actionPerformed(browser));
    long end = System.currentTimeMillis() + 60000;
    while (DebugInfoManager.isDebugging() && System.currentTimeMillis() < end)
      Thread.sleep(100);
  }
}
