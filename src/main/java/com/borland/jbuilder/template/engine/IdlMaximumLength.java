/*
 * Template-engine node that carries the bound of a bounded sequence as given, with type and name
 * both "maximumlength"; the wrapped object is stored directly after the container-only super
 * constructor.
 */
package com.borland.jbuilder.template.engine;

/**
 * The bound of a bounded sequence typedef, e.g. 10 for sequence&lt;long, 10&gt;.
 */
public class IdlMaximumLength extends IdlObject {
  private String maximumLength;

  public String getObjectType() {
    return "maximumlength";
  }

  public String getObjectName() {
    return "maximumlength";
  }

  public String getObjectValue() {
    return maximumLength;
  }

  public IdlMaximumLength(IdlObject container, CotObjectInterface cotObjectInterface, String maximumLength) {
    super(container);
    this.cotObjectInterface = cotObjectInterface;
    this.maximumLength = maximumLength;
  }
}
