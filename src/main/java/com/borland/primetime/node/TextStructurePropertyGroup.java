package com.borland.primetime.node;

import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * The settings of the structure pane: the delay, in milliseconds, before a changed text is
 * parsed again.
 */
public class TextStructurePropertyGroup implements PropertyGroup {
  public static final GlobalIntegerProperty PARSE_DELAY = new GlobalIntegerProperty("structure", "parseDelay", 750);

  private static int parseDelay = PARSE_DELAY.getInteger();

  public static int getParseDelay() {
    return parseDelay;
  }

  /**
   * Takes up the stored settings (after they were changed on a page).
   */
  public static void readProperties() {
    parseDelay = PARSE_DELAY.getInteger();
  }

  public void initializeProperties() {
    readProperties();
  }

  public PropertyPageFactory getPageFactory(Object context) {
    return null;
  }

  public static void initOpenTool(byte major, byte minor) {
    PropertyManager.registerPropertyGroup(new TextStructurePropertyGroup());
  }
}
