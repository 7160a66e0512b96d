/*
 * Popup action that calls JbPropertyState.doResource on the selected state. It is enabled only for
 * a non-event JbPropertyState whose property has a setting and is of type java.lang.String, and
 * only while JBuilderInfo.isProEnabled is true.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.jb.JbEventState;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.info.JBuilderInfo;

import java.awt.event.ActionEvent;

class ResourceAction extends PropertyStateAction {
  public void actionPerformed(ActionEvent ev) {
    CmtPropertyState state = PopupMenuActions.state;

    if (state instanceof JbPropertyState) {
      ((JbPropertyState)state).doResource();
    }
  }


  public void update(Object object) {
    // super.update runs first to refresh the context and the shared flags, although the enabled
    // state set here depends only on the check below.
    super.update(object);
    boolean b = false;
    CmtPropertyState state = PopupMenuActions.state;

    if (!(state instanceof JbEventState)) {
      if (state instanceof JbPropertyState) {
        JbPropertyState pstate = (JbPropertyState)state;

        // A String property with no setting stays disabled, and the action becomes enabled once a
        // setting exists.
        if (JBuilderInfo.isProEnabled() && pstate.getPropertySetting() != null && pstate.getProperty().getType().getName().equals("java.lang.String")) {
          b = true;
        }
      }
    }
    setEnabled (b);
  }

  ResourceAction(String title) {
    super(title);
  }
}
