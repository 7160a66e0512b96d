/*
 * Declares, as getter and setter pairs, what a data module's data set carries beyond its columns:
 * the master link (master data set, master and detail columns, fetch-as-needed, cascading updates
 * and deletes), the sort, the schema and table name, and the update, insert, delete, edit and
 * error-display flags.
 */
package com.borland.jbuilder.dmm;

import com.borland.dx.dataset.SortDescriptor;

/**
 * A data set of a data module, with its master link, sort and flags.
 */
public interface DataSetDesc extends RowDesc {
  public void setMasterDataSet(DataSetDesc masterDataSet);
  public DataSetDesc getMasterDataSet();
  public void setMasterColumns(String[] masterColumns);
  public String[] getMasterColumns();
  public void setDetailColumns(String[] detailColumns);
  public String[] getDetailColumns();
  public void setFetchAsNeeded(boolean fetchAsNeeded);
  public boolean isFetchAsNeeded();
  public void setCascadeUpdates(boolean cascadeUpdates);
  public boolean isCascadeUpdates();
  public void setCascadeDeletes(boolean cascadeDeletes);
  public boolean isCascadeDeletes();
  /**
   * The sort is held as a com.borland.dx SortDescriptor rather than as a list of column names.
   */
  public void setSort(SortDescriptor sort);
  public SortDescriptor getSort();
  public void setSchemaName(String schemaName);
  public String getSchemaName();
  public void setTableName(String tableName);
  public String getTableName();
  public void setEnableUpdate(boolean enableUpdate);
  public boolean isEnableUpdate();
  public void setEnableInsert(boolean enableInsert);
  public boolean isEnableInsert();
  public void setEnableDelete(boolean enableDelete);
  public boolean isEnableDelete();
  public void setEditable(boolean editable);
  public boolean isEditable();
  public void setDisplayErrors(boolean displayErrors);
  public boolean isDisplayErrors();
}
