/*
 * Lists one action per browser toolbar group, followed by a fixed show-all and hide-all group. The
 * action is enabled only when at least one toolbar group exists.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Action;
import javax.swing.Icon;

class ToolBarGroupsActionGroup extends ActionGroup {
  ActionGroup showHideGroup = new ToolBarVisibilityActionGroup(null);

  ToolBarGroupsActionGroup(String actionId, char mnemonic, String shortText,
                           Icon icon, boolean allowHierarchicalIconGroup) {
    super(actionId, mnemonic, shortText, icon, allowHierarchicalIconGroup);
  }

  public Action[] getActions() {
    ActionGroup[] groups = Browser.getToolBarGroups();
    // One extra slot holds the visibility group last. For example, three toolbar groups give four
    // actions, and getActionCount also returns the group count plus one.
    Action[] actions = new Action[groups.length + 1];
    for (int i = 0; i < groups.length; ++i) {
      actions[i] = new ToolBarGroupAction(null, groups[i], i);
    }
    actions[actions.length - 1] = showHideGroup;
    return actions;
  }

  public int getActionCount() {
    return Browser.getToolBarGroupCount() + 1;
  }

  public void update(Object context) {
    setEnabled(Browser.getToolBarGroupCount() > 0);
  }
}
