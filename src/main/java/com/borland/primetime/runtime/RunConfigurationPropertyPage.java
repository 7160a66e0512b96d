package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;

import java.util.Map;

/**
 *  This subclass of RunPropertyPage also writes out its RunConfiguration
 *     after writing the page's own properties.
 *
 */
class RunConfigurationPropertyPage extends RunPropertyPage {
   /**
    * Its map must be the same one handed to the superclass, or the write below would save stale
    * values.
    */
   private final RunConfiguration configuration;
   RunConfigurationPropertyPage(RunConfiguration configuration, Project project,
                                Map values, boolean showName) {
      super(project, values, showName);
      this.configuration = configuration;
   }
   public void writeProperties() {
      // Order matters: the page first updates the map, then the configuration writes that map to
      // the project.
      super.writeProperties();
      configuration.writeProperties();
   }
}
