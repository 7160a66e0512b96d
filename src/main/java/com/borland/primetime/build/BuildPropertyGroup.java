package com.borland.primetime.build;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * The build's own project property, and the builders' property pages: a node's properties show
 * the page of the first builder that offers one for it.
 */
public class BuildPropertyGroup implements PropertyGroup {

  /**
   * "1": modified files of the project are saved before a build.
   */
  public static final NodeProperty AUTO_SAVE = new NodeProperty("sys", "AutoSave", "1");

  public PropertyPageFactory getPageFactory(Object context) {
    Builder[] builders = BuilderManager.getBuilders();
    for (int i = 0; i < builders.length; i++) {
      PropertyPageFactory factory = builders[i].getPageFactory(context);
      if (factory != null) {
        return factory;
      }
    }
    return null;
  }

  public void initializeProperties() {
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new BuildPropertyGroup());
  }
}
