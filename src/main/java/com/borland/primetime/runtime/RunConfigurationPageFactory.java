package com.borland.primetime.runtime;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 *  Factory for creating new PropertyPages on the fly.  These will only be able
 *     to write to a <code>RunConfiguration</code>'s <code>Map</code>. The name
 *     field is shown for every configuration but the default one.
 *
 */
class RunConfigurationPageFactory extends PropertyPageFactory {
   /**
    * The page writes only into this configuration's map, not to the project.
    */
   private final RunConfiguration configuration;
   RunConfigurationPageFactory(RunConfiguration configuration, String pageName) {
      super(pageName);
      this.configuration = configuration;
   }
   public PropertyPage createPropertyPage() {
      // The name field is shown for every id except 0, the default configuration, whose label is
      // fixed.
      return new RunPropertyPage(configuration.getProject(), configuration.getMap(),
            (configuration.getId() != 0));
   }
}
