/*
 * Stand-in for the maker's com.borland.dx.dataset.Column (not obtainable): the
 * metadata of one column of a row or data set, a bean whose properties the designer edits.
 */
package com.borland.dx.dataset;

import java.io.Serializable;

public class Column implements Serializable, Cloneable {
  String columnName;
  String caption;
  int dataType;
  int parameterType;
  int sqlType;
  int precision = -1;
  int scale = -1;
  int preferredOrdinal = -1;
  int ordinal = -1;
  int width;
  String editMask;
  String displayMask;
  String tableName;
  String serverColumnName;
  String schemaName;
  boolean persist;
  boolean visible = true;
  boolean readOnly;
  boolean rowId;
  boolean required;
  Object defaultValue;

  public Column() {
  }

  public Column(String columnName, String caption, int dataType) {
    this.columnName = columnName;
    this.caption = caption;
    this.dataType = dataType;
  }

  public String getColumnName() { return columnName; }
  public void setColumnName(String columnName) { this.columnName = columnName; }

  /** The caption, or the column name when no caption is set. */
  public String getCaption() { return caption != null ? caption : columnName; }
  public void setCaption(String caption) { this.caption = caption; }

  public int getDataType() { return dataType; }
  public void setDataType(int dataType) { this.dataType = dataType; }

  public int getParameterType() { return parameterType; }
  public void setParameterType(int parameterType) { this.parameterType = parameterType; }

  public int getSqlType() { return sqlType; }
  public void setSqlType(int sqlType) { this.sqlType = sqlType; }

  public int getPrecision() { return precision; }
  public void setPrecision(int precision) { this.precision = precision; }

  public int getScale() { return scale; }
  public void setScale(int scale) { this.scale = scale; }

  public int getPreferredOrdinal() { return preferredOrdinal; }
  public void setPreferredOrdinal(int preferredOrdinal) { this.preferredOrdinal = preferredOrdinal; }

  /** The position in the row, or -1 while the column belongs to none. */
  public int getOrdinal() { return ordinal; }

  public int getWidth() { return width; }
  public void setWidth(int width) { this.width = width; }

  public String getEditMask() { return editMask; }
  public void setEditMask(String editMask) { this.editMask = editMask; }

  public String getDisplayMask() { return displayMask; }
  public void setDisplayMask(String displayMask) { this.displayMask = displayMask; }

  public String getTableName() { return tableName; }
  public void setTableName(String tableName) { this.tableName = tableName; }

  public String getServerColumnName() { return serverColumnName != null ? serverColumnName : columnName; }
  public void setServerColumnName(String serverColumnName) { this.serverColumnName = serverColumnName; }

  public String getSchemaName() { return schemaName; }
  public void setSchemaName(String schemaName) { this.schemaName = schemaName; }

  public boolean isPersist() { return persist; }
  public void setPersist(boolean persist) { this.persist = persist; }

  public boolean isVisible() { return visible; }
  public void setVisible(boolean visible) { this.visible = visible; }

  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }

  public boolean isRowId() { return rowId; }
  public void setRowId(boolean rowId) { this.rowId = rowId; }

  public boolean isRequired() { return required; }
  public void setRequired(boolean required) { this.required = required; }

  public Object getDefault() { return defaultValue; }
  public void setDefault(Object defaultValue) { this.defaultValue = defaultValue; }

  /** A copy that belongs to no row. */
  public Column copy() {
    try {
      Column c = (Column)clone();
      c.ordinal = -1;
      return c;
    }
    catch (CloneNotSupportedException ex) {
      throw new DataSetException(ex);
    }
  }

  public String toString() {
    return columnName;
  }
}
