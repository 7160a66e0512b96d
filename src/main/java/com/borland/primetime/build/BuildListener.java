package com.borland.primetime.build;

import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.util.EventListener;

/**
 * Follows a BuildProcess. The events come on the thread that runs the build.
 */
public interface BuildListener extends EventListener {

  public void buildStart(BuildProcess process);

  public void buildFinish(BuildProcess process);

  /**
   * A problem found by a task; url is null for one that belongs to no file.
   */
  public void buildProblem(BuildProcess process, Project project, Url url, boolean isError, String message,
                           int line, int column, String detail);

  /**
   * What the build is doing now; flush asks that it be shown at once.
   */
  public void buildStatus(BuildProcess process, String status, boolean flush);

  public void buildMessage(BuildProcess process, String title, String message);
}
