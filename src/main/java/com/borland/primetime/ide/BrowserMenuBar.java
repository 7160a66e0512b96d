package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenu;

import java.util.ArrayList;

import javax.swing.JMenuBar;

/**
 * The browser's menu bar: one ActionMenu per menu group, in the order of Browser.getMenuGroups().
 * Groups registered later reach every open browser through addGroup/removeGroup.
 */
public class BrowserMenuBar extends JMenuBar {
  Browser browser;
  ArrayList groups = new ArrayList();

  public BrowserMenuBar(Browser browser) {
    this.browser = browser;
    ActionGroup[] menuGroups = Browser.getMenuGroups();
    for (int i = 0; i < menuGroups.length; i++)
      addGroup(menuGroups[i]);
  }

  public void addGroup(ActionGroup group) {
    addGroup(groups.size(), group);
  }

  public void addGroup(int index, ActionGroup group) {
    groups.add(index, group);
    add(new ActionMenu(browser, group), index);
    revalidate();
    repaint();
  }

  public void removeGroup(ActionGroup group) {
    int index = groups.indexOf(group);
    if (index < 0)
      return;
    groups.remove(index);
    remove(index);
    revalidate();
    repaint();
  }
}
