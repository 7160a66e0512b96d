package com.borland.primetime.help.viewer;

import java.awt.Frame;

/**
 * Shows a "loading help" notice while the help viewer is being opened.
 */
public interface LoadingHelp {

  /**
   * Returns the frame the notice is shown on, or null while none is shown.
   */
  public Frame getFrame();

  public void displayLoadingHelp();

  public void clearLoadingHelp();
}
