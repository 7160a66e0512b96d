package com.borland.jbuilder.designer.dm;

import com.borland.dx.dataset.StorageDataSet;

class CommandOpenThread extends Thread
{
  final DmDataSetView view;
  StorageDataSet dataSet;
  String[] command;

  /**
   * Runs the command and waits for it; any failure is ignored, so the data set is still reopened.
   */
  public void run() {
    // look at command line
    System.err.println(String.join(" ", command));
    try{
      // the command's output is discarded, so a full pipe never blocks it
      Process process = new ProcessBuilder(command)
          .redirectOutput(ProcessBuilder.Redirect.DISCARD)
          .redirectError(ProcessBuilder.Redirect.DISCARD).start();
      process.getOutputStream().close();
      process.waitFor();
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

  CommandOpenThread(DmDataSetView view, String[] command, StorageDataSet dataSet) {
    this.view = view;
    this.command = command;
    this.dataSet = dataSet;
    // Cleared again in run before the data set is opened, even when the command failed.
    view.restructuring = true;
  }
}
