/*
 * Builds an ActionPopupMenu's items from its group just before it shows. It replaces them with one
 * placeholder when the menu hides or is cancelled, so real items exist only while it is visible.
 */
package com.borland.primetime.actions;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuHandler
    implements PopupMenuListener
{

  public void popupMenuWillBecomeVisible(PopupMenuEvent event)
  {
    // Old items are removed first so repeated showings do not duplicate entries. Bold default
    // styling follows the menu's boldDefault flag.
    popupMenu.removeAll();
    ActionMenu.expandMenuGroup(owner, popupMenu, popupMenu.aGroup, popupMenu.boldDefault);
    if (!ActionMenu.scanForIcons(popupMenu))
      ActionMenu.stripIcons(popupMenu);

    // Mnemonics are always stripped, unlike the icon step, which depends on the scan.
    ActionMenu.stripMnemonics(popupMenu);
  }

  public void popupMenuCanceled(PopupMenuEvent event)
  {
    popupMenu.removeAll();
    popupMenu.add(ActionPopupMenu.getPlaceholder(popupMenu));
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent event)
  {
    popupMenu.removeAll();
    popupMenu.add(ActionPopupMenu.getPlaceholder(popupMenu));
  }

  PopupMenuHandler(ActionPopupMenu actionPopupMenu, Object newOwner)
  {
    super();
    popupMenu = actionPopupMenu;
    owner = newOwner;
  }

  final ActionPopupMenu popupMenu;
  private final Object owner;
}
