/*
 * Declares the project properties behind the Java compiler settings page and the Java build. Each
 * is stored under the "sys" category with a string default, where "1" means on and "0" means off.
 * initOpenTool registers one instance with the property manager. getPageFactory offers the page
 * only when the context is a JBProject and returns null for any other context, so no page appears
 * there.
 */
package com.borland.jbuilder.build;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Properties group for Java Build (Compiler) property page
 */
public class JavaBuildPropertyGroup implements PropertyGroup
{
  public PropertyPageFactory getPageFactory(Object context)
  {
    if (context instanceof JBProject)
      return new JavaBuildPropertyPageFactory(context, PAGE_NAME);
    return null;
  }

  public void initializeProperties()
  {

  }

  /**
   * Every flag here is compared as the exact string "1" or "0" by the page and the build, so any
   * other stored value reads as unchecked on the page.
   */
  public static final NodeProperty DEBUG_INFO = new NodeProperty("sys", "DebugInfo", "1");
  public static final NodeProperty WARNING_INFO = new NodeProperty("sys", "ShowWarnings", "1");
  public static final NodeProperty DEPRECATION = new NodeProperty("sys", "Deprecations", "1");
  public static final NodeProperty SYNC_DIR = new NodeProperty("sys", "SyncOutdir", "1");
  public static final NodeProperty CHECK_STABLE = new NodeProperty("sys", "CheckStable", "0");
  public static final NodeProperty MAKE_STABLE = new NodeProperty("sys", "MakeStable", "1");
  public static final NodeProperty SOURCE_TO_OUTPUT = new NodeProperty("sys", "GenerateSourceToOutDir", "1");
  /**
   * The build applies this pattern only when EXCLUDE_CLASS_ENABLED is "1" and the pattern is
   * non-empty. Its empty default therefore excludes nothing even though the enabled flag defaults
   * to "1".
   */
  public static final NodeProperty EXCLUDE_CLASS = new NodeProperty("sys", "ExcludeClass", "");
  public static final NodeProperty EXCLUDE_CLASS_ENABLED = new NodeProperty("sys", "ExcludeClassEnabled", "1");
  /**
   * CompilerEncodings maps this value, including "default", both to a display name for the page's
   * combo box and to the encoding the compiler uses.
   */
  public static final NodeProperty ENCODING = new NodeProperty("sys", "Encoding", "default");
  public static final NodeProperty OBFUSCATE = new NodeProperty("sys", "Etacsufbo","0");

  /**
   * Both global array properties below share this category and differ only in their key.
   */
  public static final String GLOBAL_COMPILER_CATEGORY = "compiler.java";

  /**
   * A GlobalArrayProperty for overridden encodings.
   */
  public static final GlobalArrayProperty OVERRIDDEN_ENCODINGS =
      new GlobalArrayProperty(GLOBAL_COMPILER_CATEGORY, "encodings.override");

  /**
   * A GlobalArrayProperty for additional encodings.
   */
  public static final GlobalArrayProperty ADDITIONAL_ENCODINGS =
    new GlobalArrayProperty(GLOBAL_COMPILER_CATEGORY, "encodings.add");

  public static void initOpenTool(byte major, byte minor)
  {
    PropertyManager.registerPropertyGroup(new JavaBuildPropertyGroup());
  }

  /**
   * Resolved once when the class loads, then passed to every page factory created by
   * getPageFactory.
   */
  public static final String PAGE_NAME = ResourceStrings.getString(12);

}
