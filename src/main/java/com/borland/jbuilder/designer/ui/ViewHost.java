package com.borland.jbuilder.designer.ui;

import com.borland.jbuilder.designer.DesignerViewer;

/**
 * What a design view's actions work on: the design view itself (designer), which knows the
 * component source, the selection and the designer's clipboard, in the viewer it is shown in.
 */
class ViewHost {
  DesignerViewer viewer;
  DesignView designer;

  ViewHost(DesignerViewer viewer) {
    this.viewer = viewer;
  }
}
