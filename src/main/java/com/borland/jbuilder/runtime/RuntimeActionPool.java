/*
 * Holds the IDE's shared run and debug actions and the static routines that turn a project's
 * numbered run configurations into launches. The static initializer builds every action once when
 * the class loads, reusing the same texts for plain actions and their toolbar groups, and records
 * whether the JDI bootstrap class loads. compileAndRun either launches at once or, when the
 * project asks to compile first, builds and hands the launch to a BuildFinishListener. run checks
 * the configuration with its Runner and opens the configuration editor once if the configuration
 * is not valid.
 */
package com.borland.jbuilder.runtime;

import com.borland.jbuilder.JBuilderToolBar;
import com.borland.jbuilder.debugger.DebugInfoManager;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.build.BrowserBuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunConfigurationListPanel;
import com.borland.primetime.runtime.RunPropertyGroup;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.runtime.RuntimeManager;

import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class RuntimeActionPool {
  public static ActionGroup ACTION_DebugProjectButton;
  public static BrowserAction ACTION_ProjectDebug;

  public static ActionGroup ACTION_RunProjectButton;
  public static ActionGroup ACTION_DebugProjectNames;
  public static ActionGroup ACTION_RunProjectNames;
  public static BrowserAction ACTION_DummyRunOrResumeProject;

  public static BrowserAction ACTION_RunProject;
  public static BrowserAction ACTION_ProjectRunParams;

  /**
   * Stays null when com.sun.jdi.Bootstrap cannot be loaded, so a null value means the JDI classes
   * are not on the class path.
   */
  public static Class debugBootstrapClass = null;

  static {
    ACTION_ProjectRunParams = new RunConfigurationAction(
        ResourceStrings.lookupString(10),
        ResourceStrings.lookupString(11).charAt(0),
        ResourceStrings.lookupString(22)
        );

    ACTION_RunProject = new RunWithAcceleratorAction(
        ResourceStrings.lookupString(63),
        ResourceStrings.lookupString(65).charAt(0),
        ResourceStrings.lookupString(64),
        BrowserIcons.ICON_RUN);

    ACTION_DummyRunOrResumeProject = new RunOrResumeAction(
        "DummyRunOrResume Project",
        'd',
        "DummyRunOrResume active project",
        BrowserIcons.ICON_BLANK);

    ACTION_RunProjectNames = new RunActionGroup();
    ACTION_DebugProjectNames = new DebugActionGroup();

    ACTION_RunProjectButton = new RunProjectActionGroup(
        ResourceStrings.lookupString(63),
        ResourceStrings.lookupString(65).charAt(0),
        ResourceStrings.lookupString(64),
        BrowserIcons.ICON_RUN);

    debugBootstrapClass = null;

    try {
      // JDI class, throws exception if not present
      debugBootstrapClass = Class.forName("com.sun.jdi.Bootstrap");
    }
    catch (ClassNotFoundException ex) {
    }

    String debugProjTitle, debugProjHotkey, debugProjTip;
    debugProjTitle = ResourceStrings.lookupString(18);
    debugProjHotkey = ResourceStrings.lookupString(20);
    debugProjTip = ResourceStrings.lookupString(19);

    ACTION_ProjectDebug = new DebugProjectAction(
        debugProjTitle,
        debugProjHotkey.charAt(0),
        debugProjTip,
        BrowserIcons.ICON_DEBUG);

    ACTION_DebugProjectButton = new DebugProjectActionGroup(
        debugProjTitle,
        debugProjHotkey.charAt(0),
        debugProjTip,
        BrowserIcons.ICON_DEBUG);

  }

  static Action[] createActions(com.borland.primetime.node.Project currentProject, boolean debug) {
    return buildConfigActions(currentProject, debug);
  }

  public static void run(com.borland.primetime.node.Project currentProject, Browser browser, RunConfiguration cfg, boolean debug, boolean installDebug) {
    Map properties = cfg.getMap();
    if (debug) {
      // The pause flag, "1" when installDebug is set and "0" otherwise, goes into the same map
      // that the later checks and the runner receive.
      properties.put(DebugInfoManager.PAUSE_AFTER_LAUNCH, installDebug ? "1" : "0");
    }

    if (!isRunnable(browser, currentProject, properties, debug)) {
      // A configuration with id -1 is not offered for editing, and the launch is simply dropped.
      if (cfg.getId() == -1) {
        return;
      }
      if (!RunConfigurationListPanel.editProperties(browser, cfg)) {
        return;
      }
      cfg.writeProperties();
      if (!isRunnable(browser, currentProject, properties, debug)) {
        JOptionPane.showMessageDialog(browser, ResourceStrings.lookupString(33));
        return;
      }
    }

    Runner runner = RuntimeManager.getRunner(RunConfiguration.RUNNABLE_TYPE.getValue(properties));
    // The runner is looked up and validated again right before run, so a configuration that is
    // invalid at this point is skipped without a message.
    if (runner.isValid(browser, currentProject, properties, debug)) {
      runner.run(browser, currentProject, properties, debug);
    }
  }

  public static void compileAndRun(final com.borland.primetime.node.Project project,
                                   final Browser browser,
                                   final RunConfiguration cfg,
                                   final JavaProcessTracker tracker,
                                   final boolean debug,
                                   final boolean installDebugger) {
    // The property read depends on the mode: compile-on-debug when debugging, compile-on-run
    // otherwise. Only the value "1" enables the build; any other value, including none, launches
    // directly.
    if (!"1".equals((debug ? RunPropertyGroup.COMPILE_ON_DEBUG : RunPropertyGroup.COMPILE_ON_RUN).getValue(project))) {
      if (tracker != null) {
        // An existing tracker restarts its own process instead of going through run and the
        // configuration checks.
        tracker.startJavaProcess();
      }
      else {
        run(project, browser, cfg, debug, installDebugger);
      }
    }
    else {
      BuildProcess buildProcess = new BuildProcess(project);
      // setRebuild(false) asks for an ordinary build rather than a full rebuild.
      buildProcess.setRebuild(false);
      buildProcess.addBuildListener(new BrowserBuildListener(browser));
      buildProcess.addBuildListener(new BuildFinishListener(tracker,
                                                            project,
                                                            browser,
                                                            cfg,
                                                            debug,
                                                            installDebugger));
      buildProcess.build(true);
    }
  }

  public static void compileAndRun(Browser browser, int whichConfig, boolean debug, boolean installDebugger) {
    com.borland.primetime.node.Project currentProject = browser.getProjectView().
                                                                                              getActiveProject();
    // With no active project nothing happens; no tracker is passed, so the direct path always uses
    // run.
    if (currentProject != null) {
      RunConfiguration cfg = new RunConfiguration(currentProject, whichConfig);
      cfg.readProperties();
      compileAndRun(currentProject, browser, cfg, null, debug, installDebugger);
    }
  }

  private static boolean isRunnable(Browser browser, com.borland.primetime.node.Project currentProject, Map properties, boolean debug) {
    Runner runner = RuntimeManager.getRunner(RunConfiguration.RUNNABLE_TYPE.getValue(properties));
    return runner != null && runner.isValid(browser, currentProject, properties, debug);
  }

  private static Action[] buildConfigActions(com.borland.primetime.node.Project currentProject, boolean debug) {
    if (currentProject == null) {
      return new Action[0];
    }

    // get configs
    int configCount = Integer.parseInt(RunPropertyGroup.CONFIGURATION_COUNT.getValue(currentProject));
    Action[] actions = new Action[configCount];
    for (int i = 0; i < configCount; i++) {
      RunConfiguration cfg = new RunConfiguration(currentProject, i + 1);
      cfg.readProperties();
      actions[i] = new CompileAndRunAction(i + 1, debug, cfg.getName());
    }

    return actions;
  }

  public static void initOpenTool(byte major, final byte minor) {
    // Only the two toolbar groups are placed on the run bar; the other actions are reached through
    // the public static fields.
    JBuilderToolBar.GROUP_RunBar.add(ACTION_RunProjectButton);
    JBuilderToolBar.GROUP_RunBar.add(ACTION_DebugProjectButton);
  }
}
