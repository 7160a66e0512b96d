package com.borland.jbuilder.designer;

/**
 * the runnable that activates the design view of a designer
 */
class DesignViewActivator implements Runnable {
  final DesignerViewer viewer;
  Designer designer;
  public void run() {
    // The viewer and designer are captured so activation can be handed off and run later.
    viewer.activateDesignViewImpl(designer);
  }
  DesignViewActivator(DesignerViewer viewer, Designer designer) {
    this.viewer = viewer;
    this.designer = designer;
  }
}
