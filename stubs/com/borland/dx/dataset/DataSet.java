/*
 * Stand-in for the maker's com.borland.dx.dataset.DataSet (not obtainable): a cursor
 * over rows with open/close/refresh, navigation, editing, sort and master link settings. The rows
 * themselves are kept by StorageDataSet.
 */
package com.borland.dx.dataset;

import java.util.Vector;

public abstract class DataSet extends ReadWriteRow {
  MasterLinkDescriptor masterLink;
  SortDescriptor sort;
  String schemaName;
  String tableName;
  boolean enableUpdate = true;
  boolean enableInsert = true;
  boolean enableDelete = true;
  boolean editable = true;
  boolean displayErrors = true;
  Vector statusListeners = new Vector();

  public abstract boolean open();
  public abstract boolean close();
  public abstract boolean isOpen();
  public abstract void refresh();
  public abstract int getRowCount();
  public abstract int getRow();
  public abstract boolean goToRow(int row);
  public abstract void insertRow(boolean before);
  public abstract void post();
  public abstract void deleteRow();
  public abstract void setColumns(Column[] columns);
  public abstract StorageDataSet getStorageDataSet();

  public boolean first() { return goToRow(0); }
  public boolean last() { return goToRow(getRowCount() - 1); }
  public boolean next() { return goToRow(getRow() + 1); }
  public boolean prior() { return goToRow(getRow() - 1); }
  public boolean isEmpty() { return getRowCount() == 0; }

  public void setMasterLink(MasterLinkDescriptor masterLink) { this.masterLink = masterLink; }
  public MasterLinkDescriptor getMasterLink() { return masterLink; }

  public void setSort(SortDescriptor sort) { this.sort = sort; }
  public SortDescriptor getSort() { return sort; }

  public void setSchemaName(String schemaName) { this.schemaName = schemaName; }
  public String getSchemaName() { return schemaName; }

  public void setTableName(String tableName) { this.tableName = tableName; }
  public String getTableName() { return tableName; }

  public void setEnableUpdate(boolean enableUpdate) { this.enableUpdate = enableUpdate; }
  public boolean isEnableUpdate() { return enableUpdate; }

  public void setEnableInsert(boolean enableInsert) { this.enableInsert = enableInsert; }
  public boolean isEnableInsert() { return enableInsert; }

  public void setEnableDelete(boolean enableDelete) { this.enableDelete = enableDelete; }
  public boolean isEnableDelete() { return enableDelete; }

  public void setEditable(boolean editable) { this.editable = editable; }
  public boolean isEditable() { return editable; }

  public void setDisplayErrors(boolean displayErrors) { this.displayErrors = displayErrors; }
  public boolean isDisplayErrors() { return displayErrors; }

  public void addStatusListener(StatusListener listener) {
    statusListeners.addElement(listener);
  }

  public void removeStatusListener(StatusListener listener) {
    statusListeners.removeElement(listener);
  }

  protected void fireStatus(String message) {
    StatusEvent event = new StatusEvent(this, message);
    Object[] l = statusListeners.toArray();
    for (int i = 0; i < l.length; i++)
      ((StatusListener)l[i]).statusMessage(event);
  }
}
