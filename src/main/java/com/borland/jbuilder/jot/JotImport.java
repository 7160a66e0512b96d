/*
 * Declares an import as a source element with a name.
 */
package com.borland.jbuilder.jot;

public interface JotImport extends JotSourceElement {
  public String getName();
}
