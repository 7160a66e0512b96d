/*
 * Builds the property page for a Project by loading its default run configuration (id 0) into a
 * new map and handing it to a page that saves that configuration after its own fields.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 *  Creates a page for the Project's default configuration.
 *
 */
class ProjectRunPageFactory extends PropertyPageFactory {
   private final Project project;
   ProjectRunPageFactory(Project project, String pageName) {
      super(pageName);
      this.project = project;
   }
   public PropertyPage createPropertyPage() {
      // Read the default project configuration
      RunConfiguration mainConfiguration = new RunConfiguration(project, 0);
      mainConfiguration.readProperties();
      // Passing false shows the fixed default label instead of the name field.
      return new RunConfigurationPropertyPage(mainConfiguration, project,
            mainConfiguration.getMap(), false);
   }
}
