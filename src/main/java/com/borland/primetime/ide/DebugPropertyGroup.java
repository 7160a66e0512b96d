/*
 * Registers a property group that, when initialized, reads three global debug settings and prints
 * a status banner if any of them is set or the IDE runs verbose. The banner shows the two flag
 * values and then lists each trace class name that can be loaded. The group offers no settings
 * page, and its only link to the IDE is the registration in initOpenTool.
 */
package com.borland.primetime.ide;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.primetime.PrimeTime;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.util.Strings;

public class DebugPropertyGroup implements PropertyGroup {
  public static final String CATEGORY = "debug";

  public static final GlobalBooleanProperty ENABLE_OUTPUT = new GlobalBooleanProperty(CATEGORY, "output", false);
  public static final GlobalBooleanProperty ENABLE_ASSERT = new GlobalBooleanProperty(CATEGORY, "asserts", false);
  /**
   * Holds the class names read as trace.classes; it may yield null or an empty array, and both
   * count as no trace classes.
   */
  public static final GlobalArrayProperty TRACE_CLASSES = new GlobalArrayProperty(CATEGORY, "trace.classes");

  public DebugPropertyGroup() {
  }
  public void initializeProperties() {
    boolean output = ENABLE_OUTPUT.getBoolean();
    boolean _assert = ENABLE_ASSERT.getBoolean();
    String[] classes = TRACE_CLASSES.getValues();

    // only show debug info if a debug option is enabled or if the
    // IDE runs in verbose mode
    boolean showDebug = output || _assert ||
                        (classes != null && classes.length > 0) ||
                        PrimeTime.isVerbose();

    if (showDebug) {
      System.out.println(ResourceStrings.getString(73));
      System.out.println(Strings.format(ResourceStrings.getString(186),
                                        String.valueOf(ENABLE_OUTPUT.getBoolean())));
      System.out.println(Strings.format(ResourceStrings.getString(10),
                                        String.valueOf(ENABLE_ASSERT.getBoolean())));
      System.out.println(ResourceStrings.getString(317));
    }
    // Each listed name is loaded even when nothing is printed; a name that cannot be found is
    // skipped without any message, and the next name is still tried.
    for (int i = 0; classes != null && i < classes.length; i++) {
      try {
        Class cls = csg3ReflImpl.forName(classes[i]);
        if (cls != null) {
          if (showDebug) {
            System.out.println(ResourceStrings.getString(31) + cls.getName());
          }
        }
      }
      catch (ClassNotFoundException e) {}
    }
    if (showDebug) {
      System.out.println(ResourceStrings.getString(72));
    }
  }
  /**
   * Returning null means this group adds no page to the settings dialog.
   */
  public PropertyPageFactory getPageFactory(Object context) {
    return null;
  }
  /**
   * Entry point for the tool loader; it registers a new instance, which makes the property manager
   * call initializeProperties.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    PropertyManager.registerPropertyGroup(new DebugPropertyGroup());
  }
}
