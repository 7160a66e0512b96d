package com.borland.jbuilder.dmm;

/**
 * A ParameterRow component: the values of a query's :name parameters.
 */
public interface ParameterRowDesc extends RowDesc {
  public ColumnDesc addColumn(String name, int dataType, int parameterType);
  public void removeColumn(ColumnDesc column);
  public void setColumns(ColumnDesc[] columns);
}
