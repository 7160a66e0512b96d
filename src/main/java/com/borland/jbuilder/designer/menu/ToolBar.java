/*
 * Defines the menu designer's seven toolbar actions as shared static instances and wraps them in
 * an action toolbar with an etched border, bound to a designer. Each action takes its text and
 * short help from MenuResources, and its icon from an image resource looked up relative to this
 * class. The constructor builds a new action group on each call, but every toolbar built this way
 * holds the same action objects, so their enabled state and text are shared.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.UpdateAction;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class ToolBar {
  static Class toolBarClass;
  ActionToolBar actionToolBar;
  /**
   * Static initializers run in textual order, so this first action loads the ToolBar class into
   * toolBarClass and each later action reuses the cached value. Its mnemonic is the first
   * character of a resource string, whereas most later actions use a fixed letter.
   */
  public static UpdateAction ACTION_InsertItem = new InsertItemAction(
      MenuResources.getString(11), MenuResources.getString(
          12).charAt(0),
      MenuResources.getString(10), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/insItem.gif")));
  public static UpdateAction ACTION_InsertSeperator = new InsertSeparatorAction(
      MenuResources.getString(17), 's',
      MenuResources.getString(18), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/insSep.gif")));
  public static UpdateAction ACTION_AddPopup = new AddPopupAction(
      MenuResources.getString(15), 'p', MenuResources.getString(
          16), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/insPopup.gif")));
  public static UpdateAction ACTION_DeleteItem = new DeleteItemAction(
      MenuResources.getString(5), MenuResources.getString(
          6).charAt(0),
      MenuResources.getString(7), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/delItem.gif")));
  public static UpdateAction ACTION_ToggleEnable = new ToggleEnableAction(
      MenuResources.getString(8), 'e',
      MenuResources.getString(9), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/enable.gif")));
  public static UpdateAction ACTION_ToggleCheck = new ToggleCheckAction(
      MenuResources.getString(3), 'c',
      MenuResources.getString(4), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/check.gif")));
  public static UpdateAction ACTION_InsertRadioItem = new InsertRadioItemAction(
      MenuResources.getString(28), 'r',
      MenuResources.getString(29), new ImageIcon( (toolBarClass != null ? toolBarClass : (toolBarClass =
          classForName("com.borland.jbuilder.designer.menu.ToolBar")))
          .getResource("image/radio.gif")));

  /**
   * Turns a missing class into a NoClassDefFoundError. Because it runs during static
   * initialization, such a failure stops ToolBar from initializing at all.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException err) {
      throw new NoClassDefFoundError(err.getMessage());
    }
  }

  /**
   * The designer is handed to ActionToolBar together with the group. ToggleCheckAction casts its
   * event and update source to MenuDesignerCommands, so the designer passed here must implement
   * it.
   */
  ToolBar(MenuDesignerCommands designer, String pv) {
    ActionGroup actionGroup = buildActionGroup();
    this.actionToolBar = new ActionToolBar(designer, actionGroup);
    actionToolBar.setBorder(BorderFactory.createEtchedBorder());
  }

  /**
   * build a group of actions
   * @return ActionGroup
   */
  static ActionGroup buildActionGroup() {
    ActionGroup majorGroup = new ActionGroup();
    majorGroup.add(ACTION_InsertItem);
    majorGroup.add(ACTION_InsertSeperator);
    majorGroup.add(ACTION_AddPopup);
    majorGroup.add(ACTION_DeleteItem);
    majorGroup.add(ACTION_ToggleEnable);
    majorGroup.add(ACTION_ToggleCheck);
    majorGroup.add(ACTION_InsertRadioItem);
    return majorGroup;
  }
}
