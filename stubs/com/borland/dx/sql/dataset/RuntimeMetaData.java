/*
 * Stand-in for the maker's com.borland.dx.sql.dataset.RuntimeMetaData (not
 * obtainable): maps java.sql.Types codes to the data type codes of Variant.
 */
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Variant;

import java.sql.Types;

public class RuntimeMetaData {

  public static int sqlTypeToVariantType(int sqlType) {
    switch (sqlType) {
      case Types.TINYINT:   return Variant.BYTE;
      case Types.SMALLINT:  return Variant.SHORT;
      case Types.INTEGER:   return Variant.INT;
      case Types.BIGINT:    return Variant.LONG;
      case Types.REAL:      return Variant.FLOAT;
      case Types.FLOAT:
      case Types.DOUBLE:    return Variant.DOUBLE;
      case Types.NUMERIC:
      case Types.DECIMAL:   return Variant.BIGDECIMAL;
      case Types.BIT:
      case Types.BOOLEAN:   return Variant.BOOLEAN;
      case Types.DATE:      return Variant.DATE;
      case Types.TIME:
      case Types.TIME_WITH_TIMEZONE: return Variant.TIME;
      case Types.TIMESTAMP:
      case Types.TIMESTAMP_WITH_TIMEZONE: return Variant.TIMESTAMP;
      case Types.CHAR:
      case Types.VARCHAR:
      case Types.LONGVARCHAR:
      case Types.NCHAR:
      case Types.NVARCHAR:
      case Types.LONGNVARCHAR:
      case Types.CLOB:
      case Types.NCLOB:     return Variant.STRING;
      case Types.BINARY:
      case Types.VARBINARY:
      case Types.LONGVARBINARY:
      case Types.BLOB:      return Variant.INPUTSTREAM;
      default:              return Variant.OBJECT;
    }
  }
}
