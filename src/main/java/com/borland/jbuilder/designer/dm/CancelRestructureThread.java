/*
 * Runs on a background thread: asks the data set to cancel its current operation, ignores any
 * failure, then always calls initLater on its Restructure.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;

class CancelRestructureThread extends Thread
{
  StorageDataSet dataSet;
  Restructure restructure;

  public void run() {
    try{
      dataSet.cancelOperation();
    }
    catch(Exception e) {
      // error just bail
    }
    restructure.initLater();
  }

  CancelRestructureThread(Restructure master, StorageDataSet dataSet) {
    this.restructure = master;
    this.dataSet = dataSet;
  }
}
