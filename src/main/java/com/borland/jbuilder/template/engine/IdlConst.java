/*
 * Template-engine node for an IDL constant, whose value is taken once, at construction, from the
 * constant's source text.
 */
package com.borland.jbuilder.template.engine;

/**
 * An IDL constant; its value is the expression as written.
 */
public class IdlConst extends IdlObject {
  public String getObjectType() {
    return "const";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return value;
  }

  String value;

  public IdlConst(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
    String text = ((com.borland.jbuilder.cot.CotSourceElement)cotObjectInterface.getObject()).getText();
    // Keeps what follows the first '=', trimmed: "const long MAX = 10" gives "10"; with no '=',
    // indexOf gives -1, so the whole text is kept.
    value = text.substring(text.indexOf('=') + 1).trim();
  }
}
