/*
 * Builds the project paths property page from the stored context object.
 */
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

class PathsPropertyPageFactory extends PropertyPageFactory {

  private final Object project;

  PathsPropertyPageFactory(Object project, String pageName) {
    super(pageName);
    this.project = project;
  }

  public PropertyPage createPropertyPage() {
    // The cast holds because PathsPropertyGroup creates this factory only for a JBProject context.
    return new PathsPropertyPage((JBProject)project);
  }
}
