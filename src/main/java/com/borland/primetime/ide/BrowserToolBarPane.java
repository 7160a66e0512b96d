package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBarPane;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The browser's tool bar pane: one tool bar per tool bar group, in the order of
 * Browser.getToolBarGroups(). Each tool bar can be hidden (View|Toolbars); the pane itself only
 * holds the tool bars of the visible groups.
 */
public class BrowserToolBarPane extends ActionToolBarPane {
  Browser browser;
  ArrayList allGroups = new ArrayList();
  HashSet hidden = new HashSet();

  public BrowserToolBarPane(Browser browser) {
    super(browser);
    this.browser = browser;
    ActionGroup[] toolBarGroups = Browser.getToolBarGroups();
    for (int i = 0; i < toolBarGroups.length; i++)
      allGroups.add(toolBarGroups[i]);
    rebuild();
  }

  public void addGroup(ActionGroup group) {
    addGroup(allGroups.size(), group);
  }

  public void addGroup(int index, ActionGroup group) {
    allGroups.add(index, group);
    rebuild();
  }

  public void removeGroup(ActionGroup group) {
    allGroups.remove(group);
    hidden.remove(group);
    rebuild();
  }

  /**
   * Returns every group, hidden ones included.
   */
  public ActionGroup[] getGroups() {
    return (ActionGroup[])allGroups.toArray(new ActionGroup[allGroups.size()]);
  }

  public boolean isToolBarVisible(ActionGroup group) {
    return allGroups.contains(group) && !hidden.contains(group);
  }

  public void setToolBarVisible(ActionGroup group, boolean visible) {
    if (visible == isToolBarVisible(group) || !allGroups.contains(group))
      return;
    if (visible)
      hidden.remove(group);
    else
      hidden.add(group);
    rebuild();
  }

  /**
   * Lays the visible tool bars out again in group order.
   */
  void rebuild() {
    removeAll();
    for (int i = 0; i < allGroups.size(); i++) {
      if (!hidden.contains(allGroups.get(i)))
        super.addGroup((ActionGroup)allGroups.get(i));
    }
    revalidate();
    repaint();
  }
}
