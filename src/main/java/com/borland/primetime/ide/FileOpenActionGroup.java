/*
 * Wraps the browser's file-open action in a group and makes that single member, at index 0, the
 * group's default.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;

import javax.swing.Icon;

class FileOpenActionGroup extends ActionGroup {

  FileOpenActionGroup(String actionId, char mnemonic, String shortText,
                      Icon icon, boolean allowHierarchicalIconGroup) {
    super(actionId, mnemonic, shortText, icon, allowHierarchicalIconGroup);
    add(Browser.ACTION_FileOpen);
    this.setDefaultAction(0);
  }
}
