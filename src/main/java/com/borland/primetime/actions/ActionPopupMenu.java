package com.borland.primetime.actions;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * A popup menu built from an ActionGroup each time it is shown, for the given owner (the source
 * the actions are updated and performed for).
 */
public class ActionPopupMenu extends JPopupMenu {

  protected ActionGroup aGroup;
  protected boolean boldDefault;

  public ActionPopupMenu(Object owner, ActionGroup group) {
    this(owner, group, false);
  }

  public ActionPopupMenu(Object owner, ActionGroup group, boolean boldDefault) {
    aGroup = group;
    this.boldDefault = boldDefault;
    add(getPlaceholder(this));
    addPopupMenuListener(new PopupMenuHandler(this, owner));
  }

  /**
   * The same placeholder item as a closed ActionMenu holds.
   */
  public static JMenuItem getPlaceholder(JPopupMenu menu) {
    return ActionMenu.getPlaceholder(null);
  }
}
