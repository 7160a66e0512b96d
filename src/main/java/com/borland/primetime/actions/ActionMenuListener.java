/*
 * Fills an ActionMenu from its action group each time it is selected. It swaps the items back to a
 * single placeholder whenever the menu is deselected or cancelled.
 */
package com.borland.primetime.actions;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class ActionMenuListener
    implements MenuListener
{

  public void menuCanceled(MenuEvent event)
  {
    menu.removeAll();
    menu.add(ActionMenu.getPlaceholder(menu));
  }

  public void menuDeselected(MenuEvent event)
  {
    menu.removeAll();
    menu.add(ActionMenu.getPlaceholder(menu));
  }

  public void menuSelected(MenuEvent event)
  {
    menu.expandMenuGroup(owner, menu, menu.aGroup, false);
    // Icons are stripped from the freshly expanded items whenever scanForIcons returns false.
    if (!menu.scanForIcons(menu))
      menu.stripIcons(menu);
  }

  ActionMenuListener(ActionMenu menu_, Object owner_)
  {
    super();
    menu = menu_;
    owner = owner_;
  }

  final ActionMenu menu;
  private final Object owner;
}
