package com.borland.jbuilder.cmt.jb;

/**
 * Does the work behind the resource dialogs for one string property: moving its value into a
 * resource bundle or back to a literal. The move methods return an error message, or null.
 */
public interface ResourceCallback {
  /** Makes a new bundle; its name, or null when cancelled. */
  public String createNewResource();

  public String moveToResource(String bundleName, String key);

  public String moveFromResourceToLiteral();

  /** A key not yet used in the bundle; with existing, a key the bundle already has for the value. */
  public String suggestResourceKey(String bundleName, boolean existing);
}
