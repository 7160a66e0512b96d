package com.borland.jbuilder.dmm;

/**
 * A group of data sets saved in one transaction.
 */
public interface TransactionDesc extends Description {
  public StorageDataSetDesc[] getDataSets();
}
