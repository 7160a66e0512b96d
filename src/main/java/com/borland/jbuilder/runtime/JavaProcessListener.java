package com.borland.jbuilder.runtime;

import java.util.EventListener;

/**
 * Told by a JavaProcess when it starts, pauses, resumes, stops and prints.
 */
public interface JavaProcessListener extends EventListener {
  public void javaProcessStarted(JavaProcess process);

  public void javaProcessPaused(JavaProcess process);

  public void javaProcessResumed(JavaProcess process);

  public void javaProcessStopped(JavaProcess process, int exitCode);

  /**
   * str is output of the process; error is true when it came on its error stream.
   */
  public void javaProcessSent(JavaProcess process, String str, boolean error);
}
