package com.borland.primetime.build;

import com.borland.primetime.node.Project;

/**
 * One unit of work of a build, put into the BuildProcess's task list by a Builder. Problems are
 * reported through the process (fireBuildProblem), not by the return value.
 *
 * @param makeAll true for a rebuild of everything, false for a make of what changed
 */
public interface BuildTask {

  public boolean build(BuildProcess process, Project project, boolean makeAll);
}
