package com.borland.jbuilder.cot;

/**
 * The IDL wstring type, bounded or not: a string type of its own name, never equal to a string.
 */
public class CotWString extends CotString {
  public boolean isWString() {
    return true;
  }

  public boolean isString() {
    return false;
  }

  /** "wstring", or "wstring<10>" when bounded. */
  public String getName() {
    return bound > 0 ? "wstring<" + bound + ">" : "wstring";
  }

  public CotWString(int bound) {
    super(bound);
  }

  public CotWString() {
    this(0);
  }

  /**
   * "wstring" or "wstring<n>"; anything else (another type, a bad bound) gives null.
   */
  public static CotWString forName(String name) {
    int bound = parseBound(name, "wstring");
    return bound >= 0 ? new CotWString(bound) : null;
  }
}
