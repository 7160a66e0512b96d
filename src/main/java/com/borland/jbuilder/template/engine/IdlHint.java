/*
 * Template-engine node for a hint, built either around a CotHint read from the source or from a
 * plain name and value pair.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotHint;

/**
 * A name="value" hint of an IDL object, read from the IDL source (original) or added while
 * generating.
 */
public class IdlHint extends IdlObject {
  private String name;
  private String value;
  /**
   * False unless a caller sets it; neither constructor touches it.
   */
  private boolean original;

  public boolean isOriginal() {
    return original;
  }

  public void setOriginal(boolean original) {
    this.original = original;
  }

  public String getObjectType() {
    return "hint";
  }

  /**
   * A wrapped hint wins; the name and value fields are read only when the node was built from
   * strings.
   */
  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : name;
  }

  public String getObjectValue() {
    return cotObjectInterface != null ? ((CotHint)cotObjectInterface.getObject()).getValue() : value;
  }

  public IdlHint(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }

  /**
   * With no wrapped object, the name and value given here are the only source for getObjectName
   * and getObjectValue.
   */
  public IdlHint(IdlObject container, String name, String value) {
    super(container);
    this.name = name;
    this.value = value;
  }
}
