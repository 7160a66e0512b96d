/*
 * Action group holding only ProjectView.ACTION_FileAdd, set as its default at index 0.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

class NewFileActionGroup
    extends ActionGroup {
  NewFileActionGroup(String shortText, char mnemonic, String longText, Icon defaultIcon, boolean showTextInToolBars) {
    super(shortText, mnemonic, longText, defaultIcon, showTextInToolBars);

    add(ProjectView.ACTION_FileAdd);
    setDefaultAction(0);
  }

  public void update(Object context) {
    Browser browser = Browser.findBrowser(context);
    // A context with no browser gives a null project; the group is enabled only for an active
    // project that is not the default one.
    Project active = browser == null ? null : browser.getProjectView().getActiveProject();
    boolean enable = active != null && active != Browser.getDefaultProject();
    setEnabled(enable);
  }
}
