/*
 * Runs the viewer's openImpl on its own thread, passing the auto-opening flag captured at
 * construction.
 */
package com.borland.jbuilder.designer;

/**
 * the thread that performs the designer open
 */
class DesignerOpenThread extends Thread {
  final DesignerViewer viewer;
  boolean isAutoOpening;
  public void run() {
    viewer.openImpl(isAutoOpening);
  }
  DesignerOpenThread(DesignerViewer viewer, boolean isAutoOpening) {
    this.viewer = viewer;
    this.isAutoOpening = isAutoOpening;
  }
}
