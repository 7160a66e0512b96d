package com.borland.jbuilder;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MDIContentManager;

import javax.swing.Action;

class MdiActionGroup extends com.borland.primetime.actions.ActionGroup {

  // Just indicates whether this action group has been updated and the browser is set to MDI.
  boolean mdiMode = false;

  /**
   * Outside MDI mode the group reports no actions, so it appears empty.
   */
  public Action[] getActions() {
    return mdiMode ? super.getActions() : UpdateAction.EMPTY_ARRAY;
  }

  public int getActionCount() {
    return mdiMode ? super.getActionCount() : 0;
  }

  public void update(Object activeObject) {
    Browser browser = Browser.findBrowser(activeObject);
    // Recomputed on every update, so a change of content manager shows on the next update.
    mdiMode = browser.getContentManager() instanceof MDIContentManager;
  }
}
