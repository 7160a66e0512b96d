/*
 * Implements every BuildListener method with an empty body, so a listener can extend it and
 * override only the events it handles.
 */
package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

/**
 * A BuildListener that ignores every event; subclasses override what they need.
 */
public class BuildAdapter implements BuildListener {

  public void buildStart(BuildProcess process) {
  }

  public void buildFinish(BuildProcess process) {
  }

  /**
   * Problems are dropped, including those that have a null url.
   */
  public void buildProblem(BuildProcess process, Project project, Url url, boolean isError, String message,
                           int line, int column, String detail) {
  }

  public void buildStatus(BuildProcess process, String status, boolean flush) {
  }

  public void buildMessage(BuildProcess process, String title, String message) {
  }
}
