/*
 * Worker thread that restructures a data set stored in a DataStore while the Restructure window
 * listens for store responses, then reports success or the error on that window.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreConnection;
import com.borland.dx.dataset.StorageDataSet;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

class RestructureThread extends Thread
{
  StorageDataSet dataSet;
  Restructure restructure;

  public void run() {
    DataStore store = (DataStore) dataSet.getStore();
    // The listener is registered before the restructure starts so responses raised during it reach
    // the window.
    store.addResponseListener(restructure);
    try{
      dataSet.restructure();
      // close the connection
      ((DataStoreConnection)store).close();
      // restructure is complete
      restructure.dataSet = null;
      restructure.statusLabel.setText(NameGenerator.getString(45));
      restructure.actionButton.setLabel(NameGenerator.getString(37));
      restructure.actionButton.requestFocus();
    }catch(Exception e3) {
      restructure.statusLabel.setText(e3.toString());
      ByteArrayOutputStream b = new ByteArrayOutputStream(512);
      PrintWriter pw = new PrintWriter(b);
      e3.printStackTrace(pw);
      pw.flush();
      restructure.logArea.append(b.toString()+"\r\n");
    }
  }

  RestructureThread(Restructure master, StorageDataSet dataSet) {
    this.restructure = master;
    this.dataSet = dataSet;
  }
}
