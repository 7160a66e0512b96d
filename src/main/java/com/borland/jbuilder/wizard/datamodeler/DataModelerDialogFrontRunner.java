/*
 * When run, sleeps 500 ms on the calling thread, swallowing any exception from the sleep, then
 * brings the owning DataModelerDialog to the front.
 */
package com.borland.jbuilder.wizard.datamodeler;

/* package-scope */
class DataModelerDialogFrontRunner implements Runnable {
  final DataModelerDialog owner;

  DataModelerDialogFrontRunner(DataModelerDialog adaptee) {
    this.owner = adaptee;
  }
  public void run() {
    try{ Thread.sleep(500L); }
    catch(Exception exc){}
    owner.toFront();
  }
}
