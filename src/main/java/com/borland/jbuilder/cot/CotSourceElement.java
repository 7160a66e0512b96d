package com.borland.jbuilder.cot;

/**
 * A piece of an IDL source file: its text and where it stands.
 */
public interface CotSourceElement extends CotMarker {
  public int getStartPosition();

  public int getEndPosition();

  public CotFilePosition getFilePosition();

  public String getText();

  public void setText(String text);

  public boolean isModified();

  public void setModified(boolean modified);
}
