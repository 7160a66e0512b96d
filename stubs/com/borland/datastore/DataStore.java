/*
 * Stand-in for the maker's com.borland.datastore.DataStore (not obtainable): the
 * Store of StorageDataSets kept in a data store file. The engine is not available: this bean keeps
 * its design-time properties and its response listeners only.
 */
package com.borland.datastore;

import com.borland.dx.dataset.ResponseListener;
import com.borland.dx.dataset.Store;

import java.util.Locale;
import java.util.Vector;

/**
 * Every property here is only kept in a field and handed back; no data store file is opened,
 * created or written, unlike the real data store engine, which works on such a file.
 */
public class DataStore extends DataStoreConnection implements Store {
  String tempDirName;
  long saveInterval = 100;
  boolean readOnly;
  int minCacheSize = 50;
  int maxSortBuffer;
  Locale locale;
  int blockSize = 4;
  Vector responseListeners = new Vector();

  public DataStore() {
  }

  public String getTempDirName() { return tempDirName; }
  public void setTempDirName(String tempDirName) { this.tempDirName = tempDirName; }
  public long getSaveInterval() { return saveInterval; }
  public void setSaveInterval(long saveInterval) { this.saveInterval = saveInterval; }
  public boolean isReadOnly() { return readOnly; }
  public void setReadOnly(boolean readOnly) { this.readOnly = readOnly; }
  public int getMinCacheSize() { return minCacheSize; }
  public void setMinCacheSize(int minCacheSize) { this.minCacheSize = minCacheSize; }
  public int getMaxSortBuffer() { return maxSortBuffer; }
  public void setMaxSortBuffer(int maxSortBuffer) { this.maxSortBuffer = maxSortBuffer; }
  public Locale getLocale() { return locale; }
  public void setLocale(Locale locale) { this.locale = locale; }
  public int getBlockSize() { return blockSize; }
  public void setBlockSize(int blockSize) { this.blockSize = blockSize; }

  public void addResponseListener(ResponseListener listener) {
    responseListeners.addElement(listener);
  }

  public void removeResponseListener(ResponseListener listener) {
    responseListeners.removeElement(listener);
  }
}
