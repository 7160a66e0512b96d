/*
 * Groups the reopen-projects and reopen-files submenus, and is enabled only when the two hold at
 * least one action between them.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Icon;

class ReopenActionGroup extends ActionGroup {

  ReopenActionGroup(String actionId, char mnemonic, String shortText,
                    Icon icon, boolean allowHierarchicalIconGroup) {
    super(actionId, mnemonic, shortText, icon, allowHierarchicalIconGroup);
    add(HistoryPropertyGroup.GROUP_ReopenProjects);
    add(HistoryPropertyGroup.GROUP_ReopenFiles);
  }

  public void update(Object object) {
    // For example, zero projects and two files give a sum of 2, so the group stays enabled; an
    // empty history disables it.
    setEnabled( (HistoryPropertyGroup.GROUP_ReopenProjects.getActionCount() +
                 HistoryPropertyGroup.GROUP_ReopenFiles.getActionCount()) > 0);
  }
}
