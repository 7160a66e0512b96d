/*
 * Stand-in for the maker's com.borland.dx.dataset.PickListDescriptor (not
 * obtainable): the immutable description of a column's pick list (lookup data set and columns).
 */
package com.borland.dx.dataset;

import java.io.Serializable;

public class PickListDescriptor implements Serializable {
  DataSet pickListDataSet;
  String[] pickListColumns;
  String[] pickListDisplayColumns;
  String[] destinationColumns;
  String lookupDisplayColumn;
  boolean enforceIntegrity;

  public PickListDescriptor(DataSet pickListDataSet, String[] pickListColumns,
                            String[] pickListDisplayColumns, String[] destinationColumns,
                            String lookupDisplayColumn, boolean enforceIntegrity) {
    this.pickListDataSet = pickListDataSet;
    this.pickListColumns = pickListColumns;
    this.pickListDisplayColumns = pickListDisplayColumns;
    this.destinationColumns = destinationColumns;
    this.lookupDisplayColumn = lookupDisplayColumn;
    this.enforceIntegrity = enforceIntegrity;
  }

  public DataSet getPickListDataSet() { return pickListDataSet; }
  public String[] getPickListColumns() { return pickListColumns; }
  public String[] getPickListDisplayColumns() { return pickListDisplayColumns; }
  public String[] getDestinationColumns() { return destinationColumns; }
  public String getLookupDisplayColumn() { return lookupDisplayColumn; }
  public boolean isEnforceIntegrity() { return enforceIntegrity; }
}
