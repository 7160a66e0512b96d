package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotSourceElement;

/**
 * Gives the IDL source of an IDL object: the text it was parsed from.
 */
class SourceGenerator {
  static String getSource(IdlObject object) {
    Object cot = object.getCotObject();
    if (cot instanceof CotSourceElement)
      return ((CotSourceElement)cot).getText();
    return "";
  }
}
