package com.borland.primetime.runtime;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 *  The <code>RunPropertyGroup</code> provides properties governing all forms of
 *     run/debug behavior. It also provides the property pages for
 *     <code>RunConfiguration</code>s and <code>Project</code>s.
 *
 */
public class RunPropertyGroup implements PropertyGroup {
   /**
    *  Remember the number of configurations that follow the default one so that when
    *     we readProperties() we can construct their categories.
    *
    */
   public final static NodeProperty CONFIGURATION_COUNT = new NodeProperty("runtime", "ConfigurationCount", "0");
   /**
    * Stored as "1" for on and "0" for off, in the "sys" category. They are project-wide, so every
    * configuration shares them.
    */
   public final static NodeProperty COMPILE_ON_DEBUG = new NodeProperty("sys", "CompileOnDebug", "1");
   public final static NodeProperty COMPILE_ON_RUN = new NodeProperty("sys", "CompileOnRun", "1");

   /**
    *  Define a category for the properties defined here
    *
    */
   public final static String CATEGORY = "runtime";
   /**
    *  Define the title for this page once and make it available to others
    *
    */
   public final static String PAGE_NAME = RuntimeStrings.getMessage(5);

   /**
    *  This returns property pages only for <code>RunConfiguration</code>s and
    *     <code>
    *  Project</code>s.
    *
    */
   public PropertyPageFactory getPageFactory(Object controller) {
      // A configuration's page edits only that configuration's map; the list panel writes it to
      // the project later.
      if (controller instanceof RunConfiguration) {
         RunConfiguration rc = (RunConfiguration) controller;
         // For runtime configurations, the page edits the configuration's map.
         return new RunConfigurationPageFactory(rc, PAGE_NAME);
      }
      else if (controller instanceof Project) {
         Project mp = (Project) controller;
         // For projects, the page edits the default configuration of the project.
         return new ProjectRunPageFactory(mp, PAGE_NAME);
      }
      else {
         // Any other controller gets no Run page.
         return null;
      }
   }
   public void initializeProperties() {}

   /**
    *  Open Tools hook to allow registration with PropertyManager
    *
    */
   public static void initOpenTool(byte majorVersion, byte minorVersion) {
      // Version arguments are ignored; registration is unconditional.
      PropertyManager.registerPropertyGroup(new RunPropertyGroup());
   }
}
