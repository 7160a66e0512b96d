package com.borland.jbuilder.dmm;

/**
 * A data set that holds its rows (a query data set, for instance).
 */
public interface StorageDataSetDesc extends DataSetDesc {
}
