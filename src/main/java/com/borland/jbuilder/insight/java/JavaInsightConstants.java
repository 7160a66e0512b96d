package com.borland.jbuilder.insight.java;

/**
 * Numbers shared by the insight classes.
 */
public interface JavaInsightConstants {
  // features
  public static final int FEATURE_PARAMETERS = 1;
  public static final int FEATURE_MEMBERS = 2;
  public static final int FEATURE_PACKAGES = 4;
  public static final int FEATURE_SYMBOL = 8;

  // helper commands
  public static final int COMMAND_LOCATE_CALL = 1;
  public static final int COMMAND_COLLECT_MEMBERS = 2;
  public static final int COMMAND_FIND_SYMBOL = 8;

  // element kinds
  public static final int ELEMENT_LOCAL = 1;
  public static final int ELEMENT_FIELD = 4;
  public static final int ELEMENT_METHOD = 8;
  public static final int ELEMENT_CLASS = 16;
  public static final int ELEMENT_INTERFACE = 32;
}
