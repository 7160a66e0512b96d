/*
 * The value is an Integer type code. getTags lists the names of TYPES, setAsText maps a name back
 * to a code through Variant.typeOf, and getJavaInitializationString prefixes the shown name with
 * the Variant class name.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.dx.dataset.Variant;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for a column's data type: a choice of the Variant type names, written in source
 * as Variant constants.
 */
public class DataTypeEditor extends PropertyEditorSupport {
  /**
   * Only these fifteen types are offered as tags, in this order; setAsText still accepts any name
   * that Variant.typeOf returns a non-negative code for.
   */
  static final int[] TYPES = {
    Variant.BYTE, Variant.SHORT, Variant.INT, Variant.LONG, Variant.FLOAT, Variant.DOUBLE,
    Variant.BIGDECIMAL, Variant.BOOLEAN, Variant.INPUTSTREAM, Variant.DATE, Variant.TIME,
    Variant.TIMESTAMP, Variant.STRING, Variant.OBJECT, Variant.BYTE_ARRAY,
  };

  public String[] getTags() {
    String[] tags = new String[TYPES.length];
    for (int i = 0; i < TYPES.length; i++)
      tags[i] = Variant.typeName(TYPES[i]);
    return tags;
  }

  public String getAsText() {
    Object v = getValue();
    // A value that is not an Integer, null included, shows as empty text.
    return v instanceof Integer ? Variant.typeName(((Integer)v).intValue()) : "";
  }

  public void setAsText(String text) throws IllegalArgumentException {
    // Null text is looked up as the empty string. A negative result from typeOf rejects the text
    // with an IllegalArgumentException, and the value is left unchanged.
    int type = Variant.typeOf(text == null ? "" : text.trim());
    if (type < 0)
      throw new IllegalArgumentException(text);
    setValue(new Integer(type));
  }

  public String getJavaInitializationString() {
    // Prefixes the name from getAsText with the fully qualified Variant class, so the source
    // refers to a Variant member by that name.
    return "com.borland.dx.dataset.Variant." + getAsText();
  }
}
