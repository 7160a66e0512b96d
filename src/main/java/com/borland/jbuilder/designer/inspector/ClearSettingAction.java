/*
 * Popup action that resets the row's property state, then updates the inspector.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbEventState;

import java.awt.event.ActionEvent;

/**
 * Clears the property setting (or deletes the event handler) of the popup's row.
 */
class ClearSettingAction extends PropertyStateAction {

  ClearSettingAction() {
    super(StringResources.get(1));
  }

  public void update(Object object) {
    super.update(object);
    // Event rows get text 0 as their label, other rows text 1.
    setShortText(PopupMenuActions.state instanceof JbEventState ? StringResources.get(0) : StringResources.get(1));
    setEnabled(enableClearSetting);
  }

  public void actionPerformed(ActionEvent e) {
    CmtPropertyState state = PopupMenuActions.state;
    if (state == null) {
      return;
    }
    // After the reset the view hears of the commit before the inspector refreshes; both steps are
    // skipped without a context.
    state.reset();
    if (context != null) {
      if (context.view != null) {
        context.view.onPropertyCommit(state);
      }
      context.refresh();
    }
  }
}
