package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;
import java.io.IOException;
import java.io.InputStream;

class CommandOpenThread extends Thread
{
  final DmDataSetView view;
  StorageDataSet dataSet;
  String command;

  /**
   * Runs the command and waits for it; any failure is ignored, so the data set is still reopened.
   */
  public void run() {
    // look at command line
    System.err.println(command);
    try{
      Process process = Runtime.getRuntime().exec(command);
      process.getOutputStream().close();
      Thread err = drain(process.getErrorStream());
      Thread out = drain(process.getInputStream());
      process.waitFor();
      out.join();
      err.join();
    }
    catch(Exception e) {
      // don't really care about this error
    }
    view.restructuring = false;
    try {
      dataSet.open();
    }
    catch(Exception oe) {
      view.reportError(oe.toString(), oe);
    }
  }

  private static Thread drain(final InputStream in) {
    Thread t = new Thread() {
      public void run() {
        byte[] buf = new byte[4096];
        try {
          while (in.read(buf) != -1) {
          }
        }
        catch (IOException e) {
        }
        finally {
          try {
            in.close();
          }
          catch (IOException e) {
          }
        }
      }
    };
    t.setDaemon(true);
    t.start();
    return t;
  }

  CommandOpenThread(DmDataSetView view, String command, StorageDataSet dataSet) {
    this.view = view;
    this.command = command;
    this.dataSet = dataSet;
    // Cleared again in run before the data set is opened, even when the command failed.
    view.restructuring = true;
  }
}
