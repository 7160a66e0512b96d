/*
 * A Runnable that applies one captured Model to a DesignView when run, so the update can be
 * executed later.
 */
package com.borland.jbuilder.designer.ui;

class DesignViewUpdater implements Runnable {
  final DesignView view;
  Model model;
  public void run() {
    view.applyModel(model);
  }

  public DesignViewUpdater(DesignView view,
                           Model components) {
    this.view = view;
    model = components;
  }

}
