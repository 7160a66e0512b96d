package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Path system property group used to display path property pages
 * for the path system
 * @see PathSet
 */
public class PathsPropertyGroup implements PropertyGroup {

  /**
   * Resolved once, when the class is initialized.
   */
  public static final String PAGE_NAME = PathStrings.getString(27);

  public PathsPropertyGroup() {
  }

  public void initializeProperties() {
  }

  public PropertyPageFactory getPageFactory(Object context) {
    // Only projects get a paths page. For any other object null is returned and no page is
    // offered.
    if (context instanceof JBProject) {
      return new PathsPropertyPageFactory(context, PAGE_NAME);
    }
    return null;
  }

  /**
   * Registers the paths property group with the property manager
   * @param majorVersion The major version number of the open tools
   * @param minorVersion The minor version number of the open tools
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Called with the open tools version numbers, which are not used here.
    PropertyManager.registerPropertyGroup(new PathsPropertyGroup());
  }
}
