package com.borland.jbuilder.cot;

/**
 * Something that carries hints (name/text pairs written as pragmas before it).
 */
public interface CotHintContainer {
  public CotHint getHint(String name);

  public CotHint[] getHints();

  public void removeHint(CotHint hint);

  public CotHint addHint(CotMarker mark, boolean lead, String name, String text) throws IllegalAccessException;

  /** The name the hint pragmas refer to. */
  public String getPragmaName();
}
