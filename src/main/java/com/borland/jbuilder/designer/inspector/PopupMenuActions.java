package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;

/**
 * The context of one inspector popup menu: the view and table it was opened on and the row's
 * property state. The state is kept statically too, for the shared popup actions.
 */
class PopupMenuActions {
  static CmtPropertyState state;

  InspectorView view;
  InspectorTable table;

  PopupMenuActions(InspectorView view, InspectorTable table, CmtPropertyState propertyState) {
    this.view = view;
    this.table = table;
    state = propertyState;
  }

  /** Rebuilds the view's rows after a change made through the popup. */
  void refresh() {
    if (table.isEditing()) {
      table.getCellEditor().cancelCellEditing();
    }
    if (view.subcomponent != null) {
      view.setTarget(view.subcomponent);
    }
    else {
      table.repaint();
    }
  }
}
