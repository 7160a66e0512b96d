/*
 * Keeps the IDL structure pane's two sort flags and supplies their settings page. readProperties
 * copies the global boolean properties into static fields that the static getters return, so
 * callers read a snapshot, not live values. initOpenTool registers one instance with
 * PropertyManager; its initializeProperties takes the first snapshot.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * The sort options of the IDL structure pane. The getters return the values cached by the last
 * readProperties.
 */
public class IDLStructurePropertyGroup implements PropertyGroup {
  public static final GlobalBooleanProperty SORT_ALPHABETICALLY = new GlobalBooleanProperty("idl.structure", "SortAlphabetically", true);
  public static final GlobalBooleanProperty SEPARATE_BY_KIND = new GlobalBooleanProperty("idl.structure", "SeparateByKind", true);

  /**
   * Static, so shared by every instance; they hold false until the first readProperties, even
   * though both properties default to true.
   */
  private static boolean sortedAlphabetically;
  private static boolean separatedByKind;

  public void initializeProperties() {
    readProperties();
  }

  /**
   * Gives the "IDL Structure" page only to the owner IDLStructure passes: this group's class.
   */
  public PropertyPageFactory getPageFactory(Object owner) {
    if (owner != IDLStructurePropertyGroup.class) {
      return null;
    }
    return new PropertyPageFactory(ResourceLookup.getString(2)) {
      public PropertyPage createPropertyPage() {
        return new IDLStructurePropertyPage();
      }
    };
  }

  /**
   * A later change to either property is not seen by the getters until this runs again.
   */
  public static void readProperties() {
    sortedAlphabetically = SORT_ALPHABETICALLY.getBoolean();
    separatedByKind = SEPARATE_BY_KIND.getBoolean();
  }

  public static boolean isSortedAlphabetically() {
    return sortedAlphabetically;
  }

  public static boolean isSeparatedByKind() {
    return separatedByKind;
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new IDLStructurePropertyGroup());
  }
}
