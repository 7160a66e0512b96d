/*
 * Builds one reopen action per URL in HistoryPropertyGroup.reopenProjectUrls, in list order,
 * reporting that list's size as its count.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.vfs.Url;

import javax.swing.Action;

class ReopenFilesActionGroup extends ActionGroup {

  public Action[] getActions() {
    Action[] actions = new Action[HistoryPropertyGroup.reopenProjectUrls.size()];
    for (int i = 0; i < actions.length; ++i) {
      // Each mnemonic is the first decimal digit of the index. Indices 0 to 9 get '0' to '9', and
      // index 10 would again get '1'.
      actions[i] = new ReopenUrlAction( (Url)
                                       HistoryPropertyGroup.reopenProjectUrls.
                                       get(i), ("" + i).charAt(0));
    }
    return actions;
  }

  public int getActionCount() {
    return HistoryPropertyGroup.reopenProjectUrls.size();
  }
}
