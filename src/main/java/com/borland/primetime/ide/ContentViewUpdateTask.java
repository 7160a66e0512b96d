/*
 * Runnable that calls activateSelected(true) on its content view when run.
 */
package com.borland.primetime.ide;

class ContentViewUpdateTask implements Runnable {
  private final ContentView view;
  ContentViewUpdateTask(ContentView view) { this.view = view; }
  public void run() { view.activateSelected(true); }
}
