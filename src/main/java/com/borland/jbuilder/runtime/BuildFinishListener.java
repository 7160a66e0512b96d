/*
 * Is given everything a run needs up front and, once the build finishes, either starts the
 * tracker's prepared Java process or, when there is no tracker, hands the stored project, browser,
 * configuration and flags to RuntimeActionPool.run.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.build.BuildAdapter;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.runtime.RunConfiguration;

import javax.swing.SwingUtilities;

/**
 * Runs what was asked for once the build before it has finished without errors.
 */
class BuildFinishListener extends BuildAdapter {
  private JavaProcessTracker tracker;
  private Project project;
  private Browser browser;
  private RunConfiguration cfg;
  private boolean debug;
  private boolean installDebugger;

  BuildFinishListener(JavaProcessTracker tracker, Project project, Browser browser, RunConfiguration cfg,
                      boolean debug, boolean installDebugger) {
    this.tracker = tracker;
    this.project = project;
    this.browser = browser;
    this.cfg = cfg;
    this.debug = debug;
    this.installDebugger = installDebugger;
  }

  public void buildFinish(BuildProcess process) {
    // A cancelled build runs nothing even when it reported no errors.
    if (process.getErrorCount() > 0 || process.isCancelled()) {
      return;
    }
    // The start is queued on the Swing event thread rather than run inside the build callback.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (tracker != null) {
          tracker.startJavaProcess();
        }
        else {
          RuntimeActionPool.run(project, browser, cfg, debug, installDebugger);
        }
      }
    });
  }
}
