/*
 * Drives a debuggee JVM launched through the JDI default launching connector, and tracks whether
 * it is suspended, on which thread and at which location. startJavaProcess launches the VM and
 * sets exitCode to Integer.MIN_VALUE. While it stays there, each actionPerformed call polls the
 * event queue through checkDebugEvents, until a death or disconnect event changes it.
 * processDebugEvent routes each event to the DebugEventDelegate stored on its request, and counts
 * suspend-all events in pendingCount so that handling can cancel a stop through pendingResume.
 * Stepping, suspend and resume all read and update the shared suspended, suspendedThread and
 * suspendedLocation fields.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.debugger.evaluator.Evaluator;
import com.borland.jbuilder.debugger.evaluator.JavaEvaluator;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.JavaProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.Strings;
import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.IllegalConnectorArgumentsException;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.connect.VMStartException;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventQueue;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.event.VMStartEvent;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.StepRequest;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JOptionPane;

public class DebugJavaProcess extends JavaProcess {
  /**
   * At most one temporary line breakpoint is held: creating one deletes the previous one, and it
   * is deleted when a breakpoint stop is kept or when the process is stopped.
   */
  private TemporaryLineBreakpointTreeNode temporaryBreakpoint;
  private Evaluator javaEvaluator;
  /**
   * Names of classes whose executable lines getExecutableLines has already returned, so each class
   * is reported once until clearLines empties the set.
   */
  private Set checkedClassNames;
  /**
   * Net count of suspend-all events in the current event batch that still want the VM stopped;
   * checkDebugEvents resets it to 0 for each batch, pendingSuspend raises it and pendingResume
   * lowers it.
   */
  private int pendingCount;
  /**
   * Thread that suspend uses to find a stopped thread; it is seeded from the VMStartEvent thread
   * and replaced by findFrameThread once its top frame can no longer be read.
   */
  private ThreadReference frameThread;
  /**
   * Location a smart step started from; requestStep fills it from suspendedLocation when it is
   * unset.
   */
  private Location smartStepLocation;

  protected boolean suspended;
  protected ThreadReference suspendedThread;
  private Location suspendedLocation;
  protected VirtualMachine vm;
  protected EventQueue eventQueue;
  protected EventRequestManager eventRequestManager;
  /**
   * Holds -1 before launch and after a stop or disconnect, Integer.MIN_VALUE while the launched VM
   * runs, and 0 after a VMDeathEvent.
   */
  protected int exitCode = -1;

  public DebugJavaProcess() {
    vm = null;
    suspended = false;
    suspendedThread = null;
    frameThread = null;

    checkedClassNames = new HashSet();
    temporaryBreakpoint = null;
  }

  public int getProcessExitCode() {
    return exitCode;
  }

  public void stopJavaProcess() {
    if (vm != null) {
      removeTemporaryBreakpoint();
      try {
        // Failures from vm.exit are swallowed; exitCode becomes -1 whether or not a VM was
        // launched.
        vm.exit(-1);
      } catch (Exception ex) {
      }
    }
    exitCode = -1;
  }

  public Process startJavaProcess(File jdkHome, String classToRun, String strCP, String defaultCP, String vmParams, String progParams) {
    try {
      LaunchingConnector connector = Bootstrap.virtualMachineManager().
                                     defaultConnector();
      String dir = jdkHome.getAbsolutePath();
      String sSuffix = String.valueOf(File.separatorChar) + "jre";
      // Strips a trailing jre directory so the connector's home is the JDK root, e.g.
      // "/opt/jdk/jre" becomes "/opt/jdk"; the test is case-insensitive, so "JRE" matches too.
      if (dir.toLowerCase().endsWith(sSuffix)) {
        dir = dir.substring(0, dir.toLowerCase().lastIndexOf(sSuffix));
      }
      String strMain = classToRun;
      // The connector's main argument carries the class name followed by the program parameters,
      // joined by one space.
      if (progParams != null) {
        strMain += ' ' + progParams;
      }
      StringBuffer cmdLine = new StringBuffer();
      // The options are the VM parameters merged with defaultCP by insertVMParamOnLeft, followed
      // directly by the formatted classpath; no separator is added between them here.
      defaultCP = insertVMParamOnLeft(vmParams, defaultCP);
      if (defaultCP != null) {
        cmdLine.append(defaultCP);
      }
      if (strCP != null) {
        cmdLine.append(formatClasspath(strCP));
      }

      Map argumentMap = connector.defaultArguments();
      // setArgument only reports a missing argument name, so the launch still goes ahead with the
      // connector's defaults for it.
      setArgument(argumentMap, "home", dir);
      setArgument(argumentMap, "main", strMain);
      setArgument(argumentMap, "options", cmdLine.toString());
      setArgument(argumentMap, "vmexec", getJavaLauncher());

      vm = connector.launch(argumentMap);
      eventRequestManager = vm.eventRequestManager();
      eventQueue = vm.eventQueue();


      // The VM counts as suspended with no thread until its VMStartEvent arrives, whose handler
      // calls resume(); Integer.MIN_VALUE marks the process as running for actionPerformed.
      suspended = true;
      suspendedThread = null;
      exitCode = Integer.MIN_VALUE;
      // The thread-death request is registered right after launch, before the first events are
      // polled.
      ensureDeadThreadStepRequestsDeleted();

      return vm.process();
    }
    catch (IllegalConnectorArgumentsException e) {
      // Each launch failure writes a localized heading and the exception text to the process
      // output as error text, and the method then returns null.
      fireJavaProcessSent(DebuggerStrings.getString(53), true);
      fireJavaProcessSent(e.toString() + '\n', true);
    }
    catch (VMStartException e) {
      fireJavaProcessSent(DebuggerStrings.getString(57), true);
      fireJavaProcessSent(e.toString() + '\n', true);
    }
    catch (IOException e) {
      fireJavaProcessSent(DebuggerStrings.getString(132), true);
      fireJavaProcessSent(e.toString() + '\n', true);
    }
    return null;
  }

  public void actionPerformed(ActionEvent ae) {
    if (exitCode == Integer.MIN_VALUE) {
      checkDebugEvents();
    }
    super.actionPerformed(ae);
  }

  /**
   * Returns the remembered thread while it still has a top frame; otherwise
   * picks the first thread of the vm that has any frames.
   */
  private ThreadReference findFrameThread() {
    // A null frameThread, or one whose top frame can't be read, makes this throw and starts the
    // scan; if no thread has frames, the previous value, possibly null, is returned.
    try {
      Location loc = frameThread.frame(0).location();
    }
    catch (Exception ivt) {
      try {
        java.util.List threads = vm.allThreads();
        for (int i = 0, n = threads.size(); i < n; i++) {
          ThreadReference thread = (ThreadReference) threads.get(i);
          if (thread.frameCount() > 0) {
            frameThread = thread;
            break;
          }
        }
      }
      catch (Exception ivti) {
      }
    }
    return frameThread;
  }

  private void setFrameThread(ThreadReference value) {
    frameThread=value;
  }

  public void removeTemporaryBreakpoint() {
    if (temporaryBreakpoint != null) {
      temporaryBreakpoint.deleteBreakpoint(vm);
      temporaryBreakpoint = null;
    }
  }

  public void createTemporaryBreakpoint(String file, int line, BreakpointTreeModel tree) {
    removeTemporaryBreakpoint();
    temporaryBreakpoint = new TemporaryLineBreakpointTreeNode(file, line, tree);
    if (temporaryBreakpoint != null) {
      temporaryBreakpoint.connect(vm);
      // The VM is resumed only if the new breakpoint actually connected to it.
      if (temporaryBreakpoint.isConnected(vm)) {
        resume();
      }
    }
  }

  public EventRequestManager getEventRequestManager() {
    return eventRequestManager;
  }

  public Evaluator getJavaEvaluator() {
    return javaEvaluator;
  }

  public void createJavaEvaluator(JBProject project) {
    javaEvaluator = new JavaEvaluator(project, vm);
  }

  /**
   *  Forgets which classes have already had their executable lines returned.
   */
  public void clearLines() {
    checkedClassNames.clear();
  }

  /**
   * Returns all line locations of the suspended location's declaring class the first time that
   * class is seen since clearLines; later calls, no suspended location, or a class without line
   * information give null. The name is recorded before the lookup, so a failing class is not
   * retried.
   */
  public List getExecutableLines() {
    List executableLines = null;
    if (suspendedLocation != null) {
      ReferenceType refType = suspendedLocation.declaringType();
      if (!checkedClassNames.contains(refType.name())) {
        checkedClassNames.add(refType.name());
        try {
          executableLines = refType.allLineLocations();
        }
        catch (AbsentInformationException aie) {
          aie.printStackTrace();
        }
      }
    }
    return executableLines;
  }

  public void setSmartStepLocation(Location loc) {
    smartStepLocation = loc;
  }

  public Location getSmartStepLocation() {
    return smartStepLocation;
  }

  public Location getSuspendedLocation() {
    return suspendedLocation;
  }

  public ThreadReference getSuspendedThread() {
    return suspendedThread;
  }

  private void showErrorDialog(String threadName, String smess) {
    StringBuffer msg = new StringBuffer();
    msg.append(DebuggerStrings.getString(58));
    msg.append(threadName);
    msg.append(" ");
    // An empty message or the literal text "null" is left out, so the dialog then shows only the
    // heading and the thread name.
    if (smess != null && !smess.equals("") && !smess.equals("null")) {
      msg.append(":\n" + smess);
    }

    JOptionPane.showMessageDialog(
        Browser.getActiveBrowser(),
        msg.toString(),
        DebuggerStrings.getString(282),
        JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Adopts thread only if its top frame can be read; otherwise it shows a dialog naming the
   * thread, keeps the previous thread and location, and returns false. A null thread makes both
   * lookups throw, so the dialog then shows an empty name.
   */
  public boolean setSuspendedThread(ThreadReference thread) {
    boolean set = true;
    try {
      Location loc = thread.frame(0).location();
      suspendedThread = thread;
      suspendedLocation = loc;
      fireJavaProcessPaused();
    }
    catch (Exception e) {
      String threadName = "";
      try {
        threadName = thread.name();
      }
      catch (Exception e2) {
      }
      showErrorDialog(threadName, e.getMessage());
      set = false;
    }

    return set;
  }

  public synchronized void pendingResume() {
    pendingCount--;
  }

  public synchronized void pendingSuspend() {
    pendingCount++;
  }

  /**
   * Adopts the first thread stopped at a breakpoint, with its top-frame location; any JDI failure
   * ends the scan and it returns false.
   */
  private boolean findBreakpointThread() {
    boolean found = false;
    try {
      java.util.List threads = vm.allThreads();
      for (int i = 0, n = threads.size(); i < n; i++) {
        ThreadReference thread = (ThreadReference) threads.get(i);
        if (thread.isAtBreakpoint()) {
          suspendedThread = thread;
          suspendedLocation = thread.frame(0).location();
          found = true;
          break;
        }
      }
    }
    catch (Exception e) {
    }
    return found;
  }

  public synchronized void resume() {
    if (suspended) {
      // Only resume if okay per the tracker.
      DebugJavaProcessTracker dpt =
          DebugJavaProcessTracker.findTracker(vm);
      if (dpt.okToResume()) {
        /**
         * If the thread was suspended more than once, a single vm.resume does
         * not release it. Try to find a thread stopped at a breakpoint and make
         * it the suspended thread; otherwise resume as often as it was suspended.
         */
        boolean updateVarsAtFirst = true;
        if (suspendedThread != null && suspendedThread.suspendCount() > 1) {
          vm.resume();
          if (findBreakpointThread()) {
            // A breakpoint thread found after the first resume keeps the process suspended on that
            // thread, so the state below is not cleared.
            updateVarsAtFirst = false;
            dpt.javaProcessPaused(this);
          }
          else {
            // The count is read after the first vm.resume, so the loop releases the remaining
            // suspensions: a count of 3 drops to 2, then two more resumes follow.
            int i = suspendedThread.suspendCount();
            do {
              vm.resume();
            } while (--i > 0);
          }
        }
        else {
          vm.resume();
        }

        // Resetting the evaluator requires createJavaEvaluator to have run before a resume reaches
        // this point.
        if (updateVarsAtFirst) {
          suspended = false;
          suspendedThread = null;
          suspendedLocation = null;
          javaEvaluator.reset();
          fireJavaProcessResumed();
        }
      }
    }
  }

  public synchronized void suspend() {
    if (!suspended) {
      // If no thread with a readable frame can be adopted, resume() is tried at once rather than
      // leaving the VM stopped with no suspended thread.
      vm.suspend();
      suspended = true;
      if (!setSuspendedThread(findFrameThread())) {
        resume();
      }
    }
  }

  public boolean canStep() {
    return suspended && suspendedThread != null &&
        !suspendedLocation.method().isNative();
  }

  public boolean isSuspended() {
    return suspended;
  }

  /**
   * Only enabled no-tracing entries become class exclusion filters on the step request.
   */
  private void addNoTracingClassFilters(StepRequest stepRequest, java.util.List excludeList) {
    for (int i = 0, n = excludeList.size(); i < n; i++) {
      NoTracingClassTreeNode node =
          (NoTracingClassTreeNode) excludeList.get(i);
      if (node.isNoTracingClassEnabled()) {
        stepRequest.addClassExclusionFilter(node.getClassName());
      }
    }
  }

  private void requestStep(int stepKind) {
    if (suspended && suspendedThread != null) {
      // JDI allows only one pending step request per thread, so every existing step request is
      // deleted first; the list is copied before it is handed over for deletion.
      eventRequestManager.deleteEventRequests(new ArrayList(eventRequestManager.stepRequests()));
      StepRequest request = eventRequestManager.createStepRequest(suspendedThread,
          StepRequest.STEP_LINE, stepKind);
      DebugJavaProcessTracker dpt = DebugJavaProcessTracker.findTracker(
          virtualMachine());

      // A smart step records where it began and filters out no-tracing classes; a plain step
      // instead gets a DeleteRequestDelegate for this process.
      if (dpt.useSmartStep()) {
        if (smartStepLocation == null) {
          smartStepLocation = suspendedLocation;
        }
        request.putProperty(DebugEventDelegate.KEY,
                            new SmartStepEventDelegate());
        java.util.List excludeList = dpt.getDebugInfoManager().getNoTracingClassesList();
        if (excludeList != null) {
          addNoTracingClassFilters(request, excludeList);
        }
      }
      else {
        request.putProperty(DebugEventDelegate.KEY,
                            new DeleteRequestDelegate(this));
      }
      // The request is enabled before resume(), which the tracker may still refuse.
      request.enable();
      resume();
    }
  }

  public void stepOut() {
    requestStep(StepRequest.STEP_OUT);
  }

  public void stepOver() {
    requestStep(StepRequest.STEP_OVER);
  }

  public void stepInto() {
    requestStep(StepRequest.STEP_INTO);
  }

  public void processDebugEvent(Event event) {
    if (event instanceof VMStartEvent) {
      setFrameThread(((VMStartEvent)event).thread());
      resume();
    }
    else if (event instanceof VMDeathEvent) {
      handleVMDeathEvent();
    }
    else if (event instanceof VMDisconnectEvent) {
      handleVMDisconnectEvent();
    }
    else {
      EventRequest request = event.request();
      if (request != null) {
        // A suspend-all event stops the process and raises pendingCount; under other suspend
        // policies only the recorded thread and location are cleared, and suspended keeps its
        // value.
        if (request.suspendPolicy() == EventRequest.SUSPEND_ALL) {
          suspended = true;
          pendingSuspend();
          if (event instanceof LocatableEvent) {
            LocatableEvent locatable = (LocatableEvent) event;
            suspendedThread = locatable.thread();
            suspendedLocation = locatable.location();
          }
        }
        else {
          suspendedThread = null;
          suspendedLocation = null;
        }
        DebugEventDelegate delegate = (DebugEventDelegate) request.
            getProperty(DebugEventDelegate.KEY);
        if (delegate != null) {
          delegate.handleDebugEvent(this, event);
        }
      }
    }
  }

  public void checkDebugEvents() {
    try {
      // If no event set is queued, the method returns before the resume check.
      EventSet eventSet = eventQueue.remove(1); // Don't hang completely
      if (eventSet == null) {
        return;
      }
      // pendingCount covers only this batch of events.
      pendingCount = 0;
      for (Iterator iter = eventSet.eventIterator(); iter.hasNext(); ) {
        processDebugEvent((Event) iter.next());
      }
    }
    catch (InterruptedException e) {
    }
    // For example, a breakpoint event raises the count to 1, and handleBreakpointOccurred lowers
    // it back to 0 for a skipped breakpoint, so the VM resumes; a kept stop leaves 1, and
    // listeners are told the process paused.
    if (suspended) {
      if (pendingCount == 0) {
        resume();
      }
      else {
        fireJavaProcessPaused();
      }
    }
  }

  /**
   * A hit stops only if a non-empty condition evaluates true in the suspended thread, no pass
   * count remains, and action bit 1 is set; bit 2 logs the message. So action 2 logs and resumes,
   * while action 3 logs and stops with a status message.
   */
  public void handleBreakpointOccurred(BreakpointTreeNode breakPoint,
                                       String debugKeyName) {
    boolean stopping = true;
    DebugJavaProcessTracker dpt = null;
    String condition = breakPoint.getCondition();
    if (!condition.equals("")) {
      stopping = javaEvaluator.evalCondition(condition, suspendedThread);
    }
    if (stopping) {
      if (breakPoint.getPassCount(virtualMachine()) > 0) {
        stopping = false;
      }
    }
    if (stopping) {
      int action = breakPoint.getAction();
      if ((action & 2) > 0) {
        fireJavaProcessSent(breakPoint.getLogMessage(debugKeyName) + '\n',
                            false);
      }
      if ((action & 1) > 0) {
        dpt = DebugJavaProcessTracker.findTracker(virtualMachine());
        dpt.setStatus(breakPoint.getStopMessage(debugKeyName));
      }
      else {
        stopping = false;
      }
    }
    if (stopping) {
      if (dpt == null) {
        dpt = DebugJavaProcessTracker.findTracker(virtualMachine());
      }
      // With smart step and the warning both on, a stop inside an enabled no-tracing class shows a
      // dialog, and a false result turns the warning off. Patterns match by prefix after a
      // trailing '*' is dropped: "java.*" matches "java.util.List", and "com.borland.jbcl" matches
      // any class name starting with it.
      if (dpt.showTraceDisabledWarning() && dpt.useSmartStep()) {
        String className = breakPoint.getClassName();
        // When the breakpoint's own class name can't be used, the declaring type of the suspended
        // location is tried instead; on failure the breakpoint's name is kept.
        if (!breakPoint.canUseInternalClassName()) {
          try {
            className = suspendedLocation.declaringType().name();
          }
          catch (Exception e) {
          }
        }
        java.util.List noTracingClasses = dpt.getDebugInfoManager().
            getNoTracingClassesList();
        for (int i = 0, n = noTracingClasses.size(); i < n; i++) {
          NoTracingClassTreeNode node = (NoTracingClassTreeNode)
              noTracingClasses.get(i);
          if (node.isNoTracingClassEnabled()) {
            String noTrace = node.getClassName();
            if (noTrace.endsWith("*")) {
              noTrace = noTrace.substring(0, noTrace.length() - 1);
            }
            if (className.startsWith(noTrace)) {
              if (!BreakInNoTracingClassDialog.showBreakInNoTracingClassDialog(
                  Browser.getActiveBrowser(), className)) {
                dpt.turnOffShowTraceDisabledWarning();
              }
              break;
            }
          }
        }
      }
    }
    // A skipped breakpoint cancels its pending suspend, so checkDebugEvents can resume the VM; a
    // kept stop deletes any temporary breakpoint.
    if (!stopping) {
      pendingResume();
    }
    else {
      removeTemporaryBreakpoint();
    }
  }

  public void disconnectNotified(String disconnectType) {
  }

  public void handleVMDisconnectEvent() {
    // Only a process that is still running gets -1 here, so a disconnect that follows a
    // VMDeathEvent keeps exit code 0.
    if (exitCode == Integer.MIN_VALUE) {
      exitCode = -1;
    }
  }

  public void handleVMDeathEvent() {
    exitCode = 0;
  }

  public VirtualMachine virtualMachine() {
    return vm;
  }

  protected void ensureDeadThreadStepRequestsDeleted() {
    // Every launch registers a thread-death request whose events go to a ThreadDeathDelegate for
    // this process; it needs eventRequestManager to be set first.
    EventRequest request = eventRequestManager.createThreadDeathRequest();
    request.putProperty(DebugEventDelegate.KEY,
                        new ThreadDeathDelegate(this));
    request.enable();
  }

  /**
   * Sets a connector argument by name; an unknown name is reported on standard error and the
   * argument is left unset.
   */
  protected void setArgument(Map argumentMap, String name, String value) {
    Connector.Argument argument = (Connector.Argument) argumentMap.get(name);
    if (argument != null) {
      argument.setValue(value);
    }
    else {
      System.err.println(Strings.format(DebuggerStrings.getString(197), name));
    }
  }
}
