/*
 * Wraps a BuildListener so that each event, called on the build thread, is posted with invokeLater
 * and replayed to the wrapped listener on the event thread. Because invokeLater runs tasks in the
 * order they were posted, the listener sees events in the order the build sent them. No call
 * waits: the build thread returns as soon as the event is queued.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.SwingUtilities;

/**
 * Hands the events of a build on to a listener on the event thread, in the order they came, so
 * that the listener may touch Swing components.
 */
public class BuildListenerSwingHelper implements BuildListener {
  /**
   * Final and set once in the constructor, so the posted tasks can read it on the event thread.
   */
  private final BuildListener listener;

  public BuildListenerSwingHelper(BuildListener listener) {
    this.listener = listener;
  }

  static BuildListener getListener(BuildListenerSwingHelper helper) {
    return helper.listener;
  }

  public void buildStart(BuildProcess process) {
    SwingUtilities.invokeLater(new BuildStartTask(this, process));
  }

  public void buildFinish(final BuildProcess process) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        listener.buildFinish(process);
      }
    });
  }

  /**
   * The parameters are final so the anonymous task can capture them; each event's values are fixed
   * at the moment it is posted.
   */
  public void buildProblem(final BuildProcess process, final Project project, final Url url, final boolean isError,
                           final String message, final int line, final int column, final String detail) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        listener.buildProblem(process, project, url, isError, message, line, column, detail);
      }
    });
  }

  public void buildStatus(final BuildProcess process, final String status, final boolean flush) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        listener.buildStatus(process, status, flush);
      }
    });
  }

  public void buildMessage(final BuildProcess process, final String title, final String message) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        listener.buildMessage(process, title, message);
      }
    });
  }
}
