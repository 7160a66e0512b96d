/*
 * Runnable that closes the window of the Restructure it wraps when run.
 */
package com.borland.jbuilder.designer.dm;

class RestructureRunnable implements Runnable {
  final Restructure restructure;

  RestructureRunnable(Restructure _restructure) {
    restructure = _restructure;
  }

  public void run() {
    restructure.closeWindow();
  }

}
