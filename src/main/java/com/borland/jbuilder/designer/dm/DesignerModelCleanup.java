/*
 * Disposes one designer model, calls the static closeAll, then nulls the model's view, context,
 * frame, root, selection and listener fields.
 */
package com.borland.jbuilder.designer.dm;

class DesignerModelCleanup implements Runnable {
  final DmDesignerModel model;

  DesignerModelCleanup(DmDesignerModel model) {
    this.model = model;
  }

  public void run() {
    model.dispose();
    DmDesignerModel.closeAll();
    // Null object references.
    model.view = null;
    model.context = null;
    model.frame = null;
    model.root = null;
    model.selection = null;
    model.listener = null;
  }

}
