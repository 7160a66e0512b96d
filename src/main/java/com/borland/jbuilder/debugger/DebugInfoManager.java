/*
 * Holds one project's debugger state: the breakpoint, no-tracing-class and watch tree models, plus
 * the list of evaluate expressions. It saves and restores all of these as project properties. It
 * also owns at most one evaluate/modify dialog at a time; the dialog reports its closing back
 * through dialogClosed, which clears the reference. Static helpers answer questions about the
 * current debug session through DebugJavaProcessTracker.getCurrent, and each returns false when
 * there is no session.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.RuntimeActionPool;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.properties.MapProperty;
import com.sun.jdi.VirtualMachine;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class DebugInfoManager implements ModelessDialogListener {
  public final static MapProperty PAUSE_AFTER_LAUNCH = new MapProperty("jbuilder.debug", "PauseAfterLaunch", "");
  /**
   * Static, so the value is shared by every instance even though it is read and written through
   * instance methods.
   */
  private static int lastDebugTabShown = 0;


  public int getLastDebugTabShown() {
    return lastDebugTabShown;
  }


  public void setLastDebugTabShown(int lastDebugTabShown) {
    DebugInfoManager.lastDebugTabShown = lastDebugTabShown;
  }


  /**
   * Guards restoreDebugSettings so that saved settings are loaded only once per instance.
   */
  private boolean sessionRestored = false;

  private WatchTreeModel watchTreeModel;
  private NoTracingClassesTreeModel noTracingClassesTreeModel;
  private BreakpointTreeModel breakpointTreeModel;
  private EvaluateModifyDialog evaluateDialog = null;
  private ArrayList evaluateExpressions = new ArrayList();


  /**
   * Dropping the dialog reference means the next evaluateExpression builds a new dialog against
   * the then-current tracker.
   */
  public void cleanUpAfterDebug(VirtualMachine vm) {
    resetBreakpoints(vm);

    if (evaluateDialog != null) {
      evaluateDialog.closeDialog();
      evaluateDialog = null;
    }
  }


  public WatchTreeModel getWatchTreeModel() {
    return watchTreeModel;
  }

  public NoTracingClassesTreeModel getNoTracingClassesTreeModel() {
    return noTracingClassesTreeModel;
  }

  public BreakpointTreeModel getBreakpointTreeModel() {
    return breakpointTreeModel;
  }

  public List getNoTracingClassesList() {
    return noTracingClassesTreeModel.getClassList();
  }

  /**
   * Sets the tracker of the watch and breakpoint tree models.
   */
  public void setAllTreeModelTracker(DebugJavaProcessTracker debugJavaProcessTracker) {
    watchTreeModel.setTracker(debugJavaProcessTracker);
    breakpointTreeModel.setTracker(debugJavaProcessTracker);
  }

  public static KeyStroke getRunOrResumeAcceleratorKey() {
    return (KeyStroke) RuntimeActionPool.ACTION_DummyRunOrResumeProject.getValue("Accelerator");
  }

  public static DebugJavaProcessTracker getCurrentDebugSession() {
    return DebugJavaProcessTracker.getCurrent();
  }

  public static boolean isDebuggingAndCanStep() {
    DebugJavaProcessTracker dsi = DebugJavaProcessTracker.getCurrent();
    return (dsi != null && dsi.debugJavaProcessCanStep());
  }

  public static boolean isDebuggingAndNotSuspended() {
    DebugJavaProcessTracker dsi = DebugJavaProcessTracker.getCurrent();
    return (dsi != null && dsi.debugJavaProcessIsNotSuspended());
  }

  public static boolean isDebuggingAndSuspended() {
    DebugJavaProcessTracker dsi = DebugJavaProcessTracker.getCurrent();
    return (dsi != null && dsi.debugJavaProcessIsSuspended());
  }

  public static boolean isDebugging() {
    DebugJavaProcessTracker dsi = DebugJavaProcessTracker.getCurrent();
    return (dsi != null && dsi.getDebugJavaProcess() != null);
  }


  /**
   * The same list object is handed to the evaluate dialog, so whatever it holds at save time is
   * written out.
   */
  public void saveEvaluateExpressions(JBProject project) {
    String[] evaluations = new String[evaluateExpressions.size()];

    evaluateExpressions.toArray(evaluations);
    DebugPropertyGroup.EVALUATE_EXPRESSIONS.setValues(project, evaluations);
  }

  /**
   * The list is replaced only when the project has saved expressions; otherwise the current list
   * is kept. The new list is a fresh object, so a dialog opened earlier keeps the old one.
   */
  public void restoreEvaluateExpressions(JBProject project) {
    if (DebugPropertyGroup.EVALUATE_EXPRESSIONS.getValues(project) != null) {
      evaluateExpressions = new ArrayList();

      String[] evaluations = DebugPropertyGroup.EVALUATE_EXPRESSIONS.getValues(project);
      if (evaluations != null) {
        int numEvaluations = evaluations.length;
        for (int i = 0; i < numEvaluations; i++)
          evaluateExpressions.add(evaluations[i]);
      }
    }
  }


  public void restoreWatches(JBProject project) {
    watchTreeModel.addFromArray(DebugPropertyGroup.WATCHES.getValues(project));
  }

  public void saveWatches(JBProject project) {
    String[] strings = watchTreeModel.toArray(watchTreeModel.getWatchList());

    DebugPropertyGroup.WATCHES.setValues(project, strings);
  }


  public void restoreNoTracingClasses(JBProject project) {
    noTracingClassesTreeModel.addFromArray(DebugPropertyGroup.NO_TRACING_CLASSES.getValues(project));
  }

  public void saveNoTracingClasses(JBProject project) {
    String[] strings = noTracingClassesTreeModel.toArray(noTracingClassesTreeModel.getClassList());

    DebugPropertyGroup.NO_TRACING_CLASSES.setValues(project, strings);
  }


  public void restoreBreakpoints(JBProject project) {
    getBreakpointTreeModel().addFromArray(DebugPropertyGroup.BREAKPOINTS.getValues(project));
  }

  public void saveBreakpoints(JBProject project) {
    String[] strings = getBreakpointTreeModel().toArray(getBreakpointTreeModel().getBreakpointList());

    DebugPropertyGroup.BREAKPOINTS.setValues(project, strings);
  }


  /**
   * Restoring breakpoints, no-tracing classes, watches and then expressions is followed by forcing
   * smart step and remote debug to "0" when the corresponding edition flag is off.
   */
  public void restoreDebugSettings(JBProject project) {
    if (!sessionRestored) {
      sessionRestored = true;

      restoreBreakpoints(project);
      restoreNoTracingClasses(project);
      restoreWatches(project);
      restoreEvaluateExpressions(project);

      if (!JBuilderInfo.isProEnabled())
        DebugPropertyGroup.SMART_STEP.setValue(project, "0");
      if (!JBuilderInfo.isEntEnabled())
        DebugPropertyGroup.REMOTE_DEBUG.setValue(project, "0");
    }
  }

  public void saveDebugSettings(JBProject project) {
    saveBreakpoints(project);
    saveNoTracingClasses(project);
    saveWatches(project);
    saveEvaluateExpressions(project);
  }


  /**
   * A new dialog is opened only while a process is being debugged; otherwise the call does
   * nothing. An existing dialog is reused, with the selected text as its new initial expression.
   */
  public void evaluateExpression(Component parent, String selectedText) {
    if (evaluateDialog == null) {
      DebugJavaProcessTracker tracker = DebugJavaProcessTracker.getCurrent();
      if (tracker != null && tracker.getDebugJavaProcess() != null) {
        evaluateDialog = EvaluateModifyDialog.showEvaluateModifyDialog(parent, evaluateExpressions, false, tracker, selectedText);

        // Only a modeless dialog is listened to, and its close event clears evaluateDialog in
        // dialogClosed.
        if (!evaluateDialog.isModal())
          evaluateDialog.addModelessDialogListener(this);

        evaluateDialog.evaluate(false);
      }
    } else {
      evaluateDialog.setInitialExpression(selectedText);
      evaluateDialog.setVisible(true);
      evaluateDialog.evaluate(false);
    }
  }


  public void clearNoTracingClasses() {
    noTracingClassesTreeModel.clearClasses();
  }

  public void deleteNoTracingClass(NoTracingClassTreeNode ntctn) {
    noTracingClassesTreeModel.deleteClass(ntctn);
  }

  public void addNoTracingClass(String className) {
    noTracingClassesTreeModel.addClass(className);
  }

  /**
   * During a session the tracker shows a tab. Otherwise a standalone dialog wraps a temporary
   * tree, which is cleaned up after show returns.
   */
  public void viewTracingDisabled(Component parent) {
    DebugJavaProcessTracker tracker = getBreakpointTreeModel().getTracker();

    if (tracker != null && tracker.getDebugJavaProcess() != null) {
      tracker.showTab(6);
    } else {
      NoTracingClassesTree tree = new NoTracingClassesTree(getNoTracingClassesTreeModel());
      new TracingDisabledDialog(parent, tree).show();

      tree.cleanUp();
    }
  }


  public void deleteBreakpoint(BreakpointTreeNode bn) {
    getBreakpointTreeModel().deleteBreakpoint(bn);
  }

  public void resetBreakpoints(VirtualMachine vm) {
    getBreakpointTreeModel().resetBreakpoints(vm);
  }

  public void viewBreakpoints(Component parent) {
    DebugJavaProcessTracker tracker = getBreakpointTreeModel().getTracker();

    if (tracker != null && tracker.getDebugJavaProcess() != null) {
      tracker.showTab(5);
    } else {
      BreakpointTree tree = new BreakpointTree(getBreakpointTreeModel());
      new BreakpointDialog(parent, tree).show();

      tree.cleanUp();
    }
  }

  public void connectBreakpoints(VirtualMachine vm) {
    getBreakpointTreeModel().connectBreakpoints(vm);
  }


  /**
   * All three models are created and rebuilt here. Other methods dereference them without null
   * checks.
   */
  public DebugInfoManager(JBProject project) {

    breakpointTreeModel = new BreakpointTreeModel(project);
    breakpointTreeModel.rebuildModel();

    noTracingClassesTreeModel = new NoTracingClassesTreeModel(project);
    noTracingClassesTreeModel.rebuildModel();

    watchTreeModel = new WatchTreeModel(project);
    watchTreeModel.rebuildModel();
  }


  /**
   * Other dialogs are ignored. If the dialog is modal, no listener was added, so only the
   * reference is cleared.
   */
  public void dialogClosed(JDialog dialog) {
    if (dialog instanceof EvaluateModifyDialog) {
      if (!evaluateDialog.isModal())
        evaluateDialog.removeModelessDialogListener(this);
      evaluateDialog = null;
    }
  }


  /** Initializes all the debugger open tools hooks */
  public static void initOpenTool(byte major, byte minor) {
    PrimeTime.initializeOpenTools("Debugger");
    EditorPane.registerToolTipProvider(new DebuggerToolTipProvider(JBuilderInfo.isProEnabled()));
  }

}
