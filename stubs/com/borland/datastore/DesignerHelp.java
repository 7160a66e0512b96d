/*
 * Stand-in for the maker's com.borland.datastore.DesignerHelp (not obtainable): the
 * design-time hooks of the data store engine. Data sets a design-time instance registers can be
 * found again by project and name.
 */
package com.borland.datastore;

import com.borland.dx.dataset.StorageDataSet;

import java.util.HashMap;
import java.util.Map;

public class DesignerHelp {
  static boolean designTime;
  static final Map dataSets = new HashMap();

  public static void setDesignTime(boolean designTime) {
    DesignerHelp.designTime = designTime;
  }

  public static boolean isDesignTime() {
    return designTime;
  }

  public static void registerDataSet(String projectName, String dataSetName, StorageDataSet dataSet) {
    synchronized (dataSets) {
      dataSets.put(projectName + "|" + dataSetName, dataSet);
    }
  }

  /** The data set registered under that project and name, or null. */
  public static StorageDataSet findDataSet(String projectName, String dataSetName) {
    synchronized (dataSets) {
      return (StorageDataSet)dataSets.get(projectName + "|" + dataSetName);
    }
  }
}
