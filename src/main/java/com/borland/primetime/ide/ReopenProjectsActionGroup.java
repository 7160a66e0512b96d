/*
 * Builds one reopen action per URL in HistoryPropertyGroup.reopenFileUrls, in list order,
 * reporting that list's size as its count.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.vfs.Url;

import javax.swing.Action;

class ReopenProjectsActionGroup extends ActionGroup {

  public Action[] getActions() {
    Action[] actions = new Action[HistoryPropertyGroup.reopenFileUrls.size()];
    for (int i = 0; i < actions.length; ++i) {
      // Mnemonics run upward from 'A' by index, so index 0 gets 'A' and index 2 gets 'C'.
      actions[i] = new ReopenUrlAction( (Url)
                                       HistoryPropertyGroup.reopenFileUrls.
                                       get(i), (char) ('A' + i));
    }
    return actions;
  }

  public int getActionCount() {
    return HistoryPropertyGroup.reopenFileUrls.size();
  }
}
