package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

/**
 * A menu built from an ActionGroup. It holds only a placeholder until it is opened; then its
 * items are built afresh from the group, each action brought up to date for the owner first.
 */
public class ActionMenu extends JMenu {

  protected ActionGroup aGroup;

  public ActionMenu(Object owner, ActionGroup group) {
    super(group.getShortText());
    aGroup = group;
    char mnemonic = group.getMnemonic();
    if (mnemonic != 0)
      setMnemonic(mnemonic);
    add(getPlaceholder(this));
    addMenuListener(new ActionMenuListener(this, owner));
  }

  /**
   * A disabled, empty item that keeps a closed menu a menu (and gives a popup a size).
   */
  public static JMenuItem getPlaceholder(JMenu menu) {
    JMenuItem item = new JMenuItem(" ");
    item.setEnabled(false);
    return item;
  }

  /**
   * Replaces the contents of menu (a JMenu or JPopupMenu) with items for every action of group.
   * Nested groups that are not popups are laid out inline between separators; popup groups become
   * submenus. With boldDefault the group's default action is shown in bold.
   */
  public static void expandMenuGroup(Object owner, JComponent menu, ActionGroup group, boolean boldDefault) {
    menu.removeAll();
    group.update(owner);
    addGroup(owner, menu, group, boldDefault);
    removeExtraSeparators(menu);
  }

  static void addGroup(Object owner, JComponent menu, ActionGroup group, boolean boldDefault) {
    Action[] actions = group.getActions();
    Action defaultAction = boldDefault ? group.getDefaultAction() : null;
    for (int i = 0; i < actions.length; i++) {
      Action action = actions[i];
      if (action == null)
        continue;
      if (action instanceof UpdateableAction)
        ((UpdateableAction)action).update(owner);
      if (action instanceof ActionGroup && !((ActionGroup)action).isPopup()) {
        ActionGroup nested = (ActionGroup)action;
        if (nested.getActionCount() > 0) {
          addSeparator(menu);
          addGroup(owner, menu, nested, boldDefault);
          addSeparator(menu);
        }
      }
      else {
        JMenuItem item = createMenuItem(owner, action);
        if (action == defaultAction)
          item.setFont(item.getFont().deriveFont(Font.BOLD));
        menu.add(item);
      }
    }
  }

  static JMenuItem createMenuItem(final Object owner, final Action action) {
    JMenuItem item;
    if (action instanceof ActionGroup) {
      item = new ActionMenu(owner, (ActionGroup)action);
    }
    else if (action instanceof StateAction) {
      StateAction stateAction = (StateAction)action;
      item = stateAction.isGrouped() ? (JMenuItem)new JRadioButtonMenuItem() : new JCheckBoxMenuItem();
      item.setSelected(stateAction.getState(owner));
    }
    else {
      item = new JMenuItem();
    }
    // A plain Action gives its menu text as the short description (the debugger's popup actions).
    Object text = action.getValue(Action.NAME);
    item.setText((String)(text != null ? text : action.getValue(Action.SHORT_DESCRIPTION)));
    Object mnemonic = action.getValue(Action.MNEMONIC_KEY);
    if (mnemonic instanceof Integer)
      item.setMnemonic(((Integer)mnemonic).intValue());
    Icon icon = (Icon)action.getValue(Action.SMALL_ICON);
    if (!(action instanceof StateAction))
      item.setIcon((icon != null) ? icon : BLANK_ICON);
    Object keyStroke = action.getValue(Action.ACCELERATOR_KEY);
    if (keyStroke instanceof KeyStroke && !(item instanceof JMenu))
      item.setAccelerator((KeyStroke)keyStroke);
    item.setEnabled(action.isEnabled());
    if (!(item instanceof JMenu)) {
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Without an owner the action is performed for the menu item.
          action.actionPerformed(new ActionEvent((owner != null) ? owner : e.getSource(), ActionEvent.ACTION_PERFORMED,
                                                 (String)action.getValue(Action.NAME), e.getModifiers()));
        }
      });
    }
    return item;
  }

  static void addSeparator(JComponent menu) {
    if (menu instanceof JMenu)
      ((JMenu)menu).addSeparator();
    else if (menu instanceof JPopupMenu)
      ((JPopupMenu)menu).addSeparator();
  }

  /**
   * Drops leading, trailing and doubled separators left by inline groups.
   */
  static void removeExtraSeparators(JComponent menu) {
    Component[] items = getItems(menu);
    boolean lastWasSeparator = true;
    for (int i = 0; i < items.length; i++) {
      boolean separator = items[i] instanceof JPopupMenu.Separator;
      if (separator && lastWasSeparator)
        removeItem(menu, items[i]);
      else
        lastWasSeparator = separator;
    }
    items = getItems(menu);
    if (items.length > 0 && items[items.length - 1] instanceof JPopupMenu.Separator)
      removeItem(menu, items[items.length - 1]);
  }

  static Component[] getItems(JComponent menu) {
    return (menu instanceof JMenu) ? ((JMenu)menu).getMenuComponents() : menu.getComponents();
  }

  static void removeItem(JComponent menu, Component item) {
    if (menu instanceof JMenu)
      ((JMenu)menu).remove(item);
    else
      menu.remove(item);
  }

  /**
   * True when any item carries an icon of its own (not the blank filler).
   */
  public static boolean scanForIcons(JComponent menu) {
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++) {
      if (items[i] instanceof AbstractButton) {
        Icon icon = ((AbstractButton)items[i]).getIcon();
        if (icon != null && !(icon instanceof BlankIcon))
          return true;
      }
    }
    return false;
  }

  public static void stripIcons(JComponent menu) {
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++) {
      if (items[i] instanceof AbstractButton && ((AbstractButton)items[i]).getIcon() instanceof BlankIcon)
        ((AbstractButton)items[i]).setIcon(null);
    }
  }

  public static void stripMnemonics(JComponent menu) {
    Component[] items = getItems(menu);
    for (int i = 0; i < items.length; i++) {
      if (items[i] instanceof AbstractButton && !(items[i] instanceof JMenu))
        ((AbstractButton)items[i]).setMnemonic(0);
    }
  }

  static final Icon BLANK_ICON = new BlankIcon();
}
