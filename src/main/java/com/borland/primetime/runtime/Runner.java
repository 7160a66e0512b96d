package com.borland.primetime.runtime;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.Map;

/**
 * Runs (or debugs) a project with the settings of one run configuration (a Map of the
 * configuration's properties). Runners are registered with RuntimeManager; a configuration names
 * its runner by class name (RunConfiguration.RUNNABLE_TYPE).
 */
public interface Runner {

  /**
   * True when the configuration holds what this runner needs to run.
   */
  public boolean isValid(Browser browser, Project project, Map runnerState, boolean debug);

  public void run(Browser browser, Project project, Map runnerState, boolean debug);

  /**
   * The page of this runner in the Run properties, or null for none.
   */
  public PropertyPageFactory getPageFactory(Project project, Map runnerState);
}
