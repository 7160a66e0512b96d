/*
 * Declares a data module DataStore's settings as getter and setter pairs: the file and temporary
 * directory names, save interval, read-only flag, cache and sort-buffer sizes, locale and block
 * size, each setter paired with the getter that reads it back.
 */
package com.borland.jbuilder.dmm;

import java.util.Locale;

/**
 * A DataStore component of a data module.
 */
public interface StoreDesc extends Description {
  public void setFileName(String fileName);
  public String getFileName();
  public void setTempDirName(String tempDirName);
  public String getTempDirName();
  public void setSaveInterval(long saveInterval);
  public long getSaveInterval();
  public void setReadOnly(boolean readOnly);
  public boolean isReadOnly();
  public void setMinCacheSize(int minCacheSize);
  public int getMinCacheSize();
  public void setMaxSortBuffer(int maxSortBuffer);
  public int getMaxSortBuffer();
  public void setLocale(Locale locale);
  public Locale getLocale();
  public void setBlockSize(int blockSize);
  public int getBlockSize();
}
