package com.borland.jbuilder.debugger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.borland.jbuilder.TestStart;
import com.borland.jbuilder.debugger.evaluator.JavaEvaluator;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;
import com.sun.jdi.Method;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.event.BreakpointEvent;
import com.sun.jdi.event.ClassPrepareEvent;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventIterator;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.ClassPrepareRequest;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A small program launched through the debugger's own launch path stops at a breakpoint, and an
 * expression over its state is compiled and evaluated in the stopped thread.
 */
public class DebugSessionTest {
  @BeforeClass
  public static void start() {
    TestStart.core();
  }

  @Test
  public void expressionEvaluatedAtBreakpoint() throws Exception {
    File dir = Files.createTempDirectory("dbg").toFile();
    dir.deleteOnExit();
    // the evaluator compiles an expression within the source of the class it stopped in
    File source = new File(dir, "src/com/borland/jbuilder/debugger/DebugTarget.java");
    source.getParentFile().mkdirs();
    Files.copy(new File("src/test/java/com/borland/jbuilder/debugger/DebugTarget.java").toPath(), source.toPath());
    JBProject project = new JBProject(new Url(new File(dir, "Session.jpr")));
    project.getPaths().setSourcePath(new Url[] {new Url(new File(dir, "src"))});
    project.getPaths().setOutPath(new Url(new File(dir, "classes")));

    DebugJavaProcess process = new DebugJavaProcess();
    String main = DebugTarget.class.getName();
    String classes = new File(DebugTarget.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    assertNotNull(process.startJavaProcess(new File(System.getProperty("java.home")), main, null,
                                           "-classpath " + classes, null, null));
    VirtualMachine vm = process.virtualMachine();
    try {
      ClassPrepareRequest prepare = vm.eventRequestManager().createClassPrepareRequest();
      prepare.addClassFilter(main);
      prepare.enable();
      vm.resume();
      ThreadReference stopped = null;
      while (stopped == null) {
        EventSet set = vm.eventQueue().remove(20000);
        assertNotNull("no event from the debugged program", set);
        for (EventIterator it = set.eventIterator(); it.hasNext(); ) {
          Event event = it.nextEvent();
          if (event instanceof ClassPrepareEvent) {
            ReferenceType type = ((ClassPrepareEvent) event).referenceType();
            Method stop = (Method) type.methodsByName("stop").get(0);
            BreakpointRequest breakpoint = vm.eventRequestManager().createBreakpointRequest(stop.location());
            breakpoint.enable();
          }
          else if (event instanceof BreakpointEvent)
            stopped = ((BreakpointEvent) event).thread();
        }
        if (stopped == null)
          set.resume();
      }

      JavaEvaluator evaluator = new JavaEvaluator(project, vm);
      assertEquals("41", evaluator.evaluate("count * 2 + 1", stopped));
    }
    finally {
      process.stopJavaProcess();
    }
  }
}
