/*
 * Finishes opening a designer on a viewer: it selects a tree node, fires an OPENED event for the
 * viewer's component and then updates the status text and clears the busy flag.
 */
package com.borland.jbuilder.designer;

import com.borland.jbuilder.cmt.CmtModel;
import com.borland.jbuilder.cmt.CmtModelNode;
import com.borland.primetime.util.Strings;

class DesignerSelectTask implements Runnable {
  final DesignerViewer viewer;
  long t0;
  CmtModelNode node;
  CmtModel model;

  public void run() {
    if (model != null) {
      // select the given node, or the model's root when none was given (the component tree
      // shares the viewer's selection)
      viewer.getSelection().setSelectionPath(DesignerViewer.getTreePath(node == null ? model.getRoot() : node));
    }

    // This constructor makes an OPENED event, but with a null designer, so listeners calling
    // getDesigner on it get null.
    DesignerManager.getInstance().processDesignerEvent(new DesignerEvent(viewer,viewer.componentSource,null));

    viewer.setStatusText(Strings.format(DesignerStrings.getString(21),
                        new String[] {viewer.componentSource.getType().getName()}),
                        null);

    viewer.setStatusText(" ",null);
    // The busy flag is cleared only after the event has been dispatched.
    viewer.setBusy(false);
  }

  DesignerSelectTask(DesignerViewer viewer, CmtModel model, CmtModelNode n, long t0) {
    this.viewer = viewer;
    this.model = model;
    this.node = n;
    this.t0 = t0;
  }
}
