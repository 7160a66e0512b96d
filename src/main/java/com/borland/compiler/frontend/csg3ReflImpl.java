package com.borland.compiler.frontend;

import javax.swing.UIManager;

/**
 * Reflection services used by the IDE to load classes by name.
 */
public class csg3ReflImpl {
  public static Class forName(String className) throws ClassNotFoundException {
    return Class.forName(className);
  }

  /**
   * Loads the class through the given loader (the system loader when null) and creates an instance
   * with its no-argument constructor.
   */
  public static Object instantiate(ClassLoader loader, String className)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    Class cls = loader != null ? loader.loadClass(className) : Class.forName(className);
    return cls.newInstance();
  }

  public static void setLookAndFeel(String className) throws Exception {
    UIManager.setLookAndFeel(className);
  }
}
