/*
 * Declares a positioned element whose source text can be read and replaced, and whose parent can
 * be read.
 */
package com.borland.jbuilder.jot;

public interface JotSourceElement extends JotMarker {
  public String getText();
  public void setText(String text);
  public JotSourceElement getParent();
}
