/*
 * Groups the browser's show-all and hide-all toolbar actions, in that order.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

class ToolBarVisibilityActionGroup
    extends ActionGroup {

  ToolBarVisibilityActionGroup(ToolBarGroupsActionGroup group) {
    add(Browser.ACTION_ToolBarShowAll);
    add(Browser.ACTION_ToolBarHideAll);
  }
}
