/*
 * Keeps the user's custom file extensions and registers them with FileType. Each custom extension
 * maps to an existing extension whose file type it borrows. The map lives in customExtensionMap
 * and is persisted in the global array property CUSTOM_FILE_TYPES as "ext/borrowed" strings.
 * initializeProperties loads that property into the map and then applies it, while
 * setCustomExtensions replaces the map, saves it and applies it again. The property page reads and
 * writes the map only through cloned copies.
 */
package com.borland.primetime.node.ui;

import com.borland.primetime.node.FileType;
import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FileTypePropertyGroup
  implements PropertyGroup
{
  /**
   * The property object is also the kind tag of each FileType this group registers, compared by
   * identity, which is how applyCustomFileTypes finds its own registrations again.
   */
  public static GlobalArrayProperty CUSTOM_FILE_TYPES = new GlobalArrayProperty("file.types", "custom");
  private static HashMap customExtensionMap = new HashMap();

  public void initializeProperties()
  {
    loadCustomExtensions();
    applyCustomFileTypes();
  }

  public PropertyPageFactory getPageFactory(Object context)
  {
    // For any non-null context no page is offered; only the global context gets the file-type
    // page.
    if (context != null) {
      return null;
    }
    return new FileTypePropertyPageFactory(FileTypeResources.getString(3), FileTypeResources.getString(2));
  }

  private static synchronized void applyCustomFileTypes()
  {
    Map map = FileType.getFileTypes();

    // First unregisters every extension whose type carries the custom kind, so extensions dropped
    // from the map stop being recognized.
    Iterator it = map.keySet().iterator();
    while (it.hasNext()) {
      String ext = (String)it.next();
      FileType type = (FileType)map.get(ext);
      if (type == null)
        continue;
      if (type.getKind() != CUSTOM_FILE_TYPES)
        continue;
      FileType.registerFileType(ext, null);
    }

    it = customExtensionMap.keySet().iterator();
    while (it.hasNext()) {
      String newExt = (String)it.next();
      // Copies description and node type from the borrowed extension's type, so "foo" -> "java"
      // registers foo with java's description under the custom kind. A borrowed extension that is
      // not registered is skipped.
      FileType type = (FileType)map.get((String)customExtensionMap.get(newExt));
      if (type == null)
        continue;
      FileType.registerFileType(newExt, new FileType(type.getDescription(), type.getNodeType(), CUSTOM_FILE_TYPES));
    }
  }

  private static void saveCustomExtensions()
  {
    ArrayList list = new ArrayList();
    Iterator it = customExtensionMap.keySet().iterator();
    while (it.hasNext()) {
      String ext = (String)it.next();
      String reg = (String)customExtensionMap.get(ext);
      // Key "foo" with value "java" is stored as "foo/java".
      list.add(ext + '/' + reg);
    }
    CUSTOM_FILE_TYPES.setValues((String[])list.toArray(new String[list.size()]));
    applyCustomFileTypes();
  }

  private static void loadCustomExtensions() {
    String[] vals = CUSTOM_FILE_TYPES.getValues();
    customExtensionMap.clear();
    for (int i = 0; i < vals.length; i++) {
      String val = vals[i];
      // Splits at the first '/' and ignores entries without one, so "foo/java" yields foo -> java.
      int pos = val.indexOf('/');
      if (pos == -1) continue;
      String ext = val.substring(0, pos);
      String reg = val.substring(pos + 1);
      customExtensionMap.put(ext, reg);
    }
  }

  public static synchronized void setCustomExtensions(HashMap map)
  {
    // Stores a clone, so later edits to the caller's map do not change the registered set until
    // this is called again.
    customExtensionMap = (HashMap)map.clone();
    saveCustomExtensions();
  }

  public static synchronized HashMap getCustomExtensions() {
    return (HashMap)customExtensionMap.clone();
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion)
  {
    PropertyManager.registerPropertyGroup(new FileTypePropertyGroup());
  }
}
