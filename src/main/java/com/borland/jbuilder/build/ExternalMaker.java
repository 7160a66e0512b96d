package com.borland.jbuilder.build;

/**
 * Runs an external build tool for ExternalBuildTask and reports what it printed.
 */
public interface ExternalMaker {
  public BuildReport invoke(String[] cmdSpec);
}
