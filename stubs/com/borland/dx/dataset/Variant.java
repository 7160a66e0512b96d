/*
 * Stand-in for the maker's com.borland.dx.dataset.Variant (not obtainable): the codes
 * of column data types and their names.
 */
package com.borland.dx.dataset;

public class Variant {
  public static final int UNASSIGNED_NULL = 0;
  public static final int NULL_TYPES = 1;
  public static final int BYTE = 2;
  public static final int SHORT = 3;
  public static final int INT = 4;
  public static final int LONG = 5;
  public static final int FLOAT = 6;
  public static final int DOUBLE = 7;
  public static final int BIGDECIMAL = 10;
  public static final int BOOLEAN = 11;
  public static final int INPUTSTREAM = 12;
  public static final int DATE = 13;
  public static final int TIME = 14;
  public static final int TIMESTAMP = 15;
  public static final int STRING = 16;
  public static final int OBJECT = 17;
  public static final int BYTE_ARRAY = 18;

  static final String[] names = {
    "UNASSIGNED_NULL", "NULL_TYPES", "BYTE", "SHORT", "INT", "LONG", "FLOAT", "DOUBLE", "", "",
    "BIGDECIMAL", "BOOLEAN", "INPUTSTREAM", "DATE", "TIME", "TIMESTAMP", "STRING", "OBJECT", "BYTE_ARRAY",
  };

  /** The name of a type code, e.g. 16 gives "STRING"; an unknown code gives its number. */
  public static String typeName(int type) {
    if (type >= 0 && type < names.length && names[type].length() > 0)
      return names[type];
    return String.valueOf(type);
  }

  /** The type code of a name given by typeName; -1 for an unknown name. */
  public static int typeOf(String name) {
    for (int i = 0; i < names.length; i++)
      if (names[i].length() > 0 && names[i].equalsIgnoreCase(name))
        return i;
    return -1;
  }

  /** Converts a value read from JDBC or typed by a user to the Java class of a type code. */
  static Object convert(Object value, int type) {
    if (value == null)
      return null;
    try {
      switch (type) {
        case BYTE:       return value instanceof Number ? Byte.valueOf(((Number)value).byteValue()) : Byte.valueOf(value.toString().trim());
        case SHORT:      return value instanceof Number ? Short.valueOf(((Number)value).shortValue()) : Short.valueOf(value.toString().trim());
        case INT:        return value instanceof Number ? Integer.valueOf(((Number)value).intValue()) : Integer.valueOf(value.toString().trim());
        case LONG:       return value instanceof Number ? Long.valueOf(((Number)value).longValue()) : Long.valueOf(value.toString().trim());
        case FLOAT:      return value instanceof Number ? Float.valueOf(((Number)value).floatValue()) : Float.valueOf(value.toString().trim());
        case DOUBLE:     return value instanceof Number ? Double.valueOf(((Number)value).doubleValue()) : Double.valueOf(value.toString().trim());
        case BIGDECIMAL: return value instanceof java.math.BigDecimal ? value : new java.math.BigDecimal(value.toString().trim());
        case BOOLEAN:    return value instanceof Boolean ? value : Boolean.valueOf(value.toString().trim());
        case DATE:       return value instanceof java.sql.Date ? value : java.sql.Date.valueOf(value.toString().trim());
        case TIME:       return value instanceof java.sql.Time ? value : java.sql.Time.valueOf(value.toString().trim());
        case TIMESTAMP:  return value instanceof java.sql.Timestamp ? value : java.sql.Timestamp.valueOf(value.toString().trim());
        case STRING:     return value.toString();
        default:         return value;
      }
    }
    catch (IllegalArgumentException ex) {
      throw new DataSetException(ex.getMessage(), ex);
    }
  }
}
