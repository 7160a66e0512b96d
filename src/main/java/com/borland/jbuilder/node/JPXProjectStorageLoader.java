/*
 * Registers the jpx extension for both the project class and the XML storage class, loading each
 * class by name and caching it in a static field. This happens only after the XML document class
 * has loaded, and any failure is caught and ignored.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;

/**
 * Registers the JPX project and storage classes, loading them by name.
 */
public class JPXProjectStorageLoader {
  private static final String HEADER = ResourceStrings.getString(30);
  public static final String EXTENSION = "jpx";
  static Class xmlDocumentClass;
  static Class projectStorageClass;
  static Class projectClass;

  /**
   * Loads a class by name, rethrowing a ClassNotFoundException as a
   * NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    try {
      // Loaded first as a check: if the XML library is absent, loadClass throws
      // NoClassDefFoundError, the catch below takes it, and neither registration runs.
      Class cl = xmlDocumentClass == null ? xmlDocumentClass =
              loadClass("com.sun.xml.tree.XmlDocument") : xmlDocumentClass;

      Project.registerProjectClass("jpx", HEADER, projectClass == null ? projectClass =
              loadClass("com.borland.jbuilder.node.JBProject") : projectClass, JBProject.ICON);

      ProjectStorage.registerStorageClass("jpx", HEADER,
                                          projectStorageClass == null
                                            ? projectStorageClass =
                                              loadClass("com.borland.jbuilder.node.JPXProjectStorage")
                                            : projectStorageClass);

    }
    catch (Throwable t) {
      // no xml tools
    }
  }
}
