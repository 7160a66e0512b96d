/*
 * Builds the data set view's toolbar from nine static actions that are created once, when the
 * class initializes. Each action gets a short text, a mnemonic taken from the first character of
 * another string, a long text and an icon loaded relative to this class. The ActionGroup that
 * holds them is also static, so it is filled on the first construction and every later toolbar
 * shares the same group and action instances.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionToolBar;
import com.borland.primetime.actions.UpdateAction;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

public class ToolBar {
  /**
   * Cached class used to load icons; it starts null, the first action created sets it, and later
   * lookups reuse it.
   */
  static Class toolBarClass;
  static ActionGroup actionGroup;
  ActionToolBar toolBar;

  public static UpdateAction ACTION_Properties;
  public static UpdateAction ACTION_Dynamic;
  public static UpdateAction ACTION_Persist;
  public static UpdateAction ACTION_Grid;
  public static UpdateAction ACTION_Restructure;
  public static UpdateAction ACTION_MoveDown;
  public static UpdateAction ACTION_MoveUp;
  public static UpdateAction ACTION_DeleteColumn;
  /**
   * This field initializer runs before the static block because static initializers run in textual
   * order, so it is the one that finds toolBarClass null and fills it.
   */
  public static UpdateAction ACTION_InsertColumn = new InsertColumnAction(
    NameGenerator.getString(24),
    NameGenerator.getString(22).charAt(0),
    NameGenerator.getString(23),
      new ImageIcon(
      (toolBarClass == null ?
       (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
       toolBarClass)
      .getResource("image/insItem.gif")
  ));

  static {
     // getResource with a relative path resolves against this class's package, so
     // image/delItem.gif is looked up in an image folder beside ToolBar; a missing image gives a
     // null URL.
     ACTION_DeleteColumn = new DeleteColumnAction(
      NameGenerator.getString(8),
      NameGenerator.getString(9).charAt(0),
      NameGenerator.getString(10),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/delItem.gif")
    ));
    ACTION_MoveUp = new MoveUpAction(
      NameGenerator.getString(30),
      NameGenerator.getString(31).charAt(0),
      NameGenerator.getString(32),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/up.gif")
    ));
    ACTION_MoveDown = new MoveDownAction(
      NameGenerator.getString(27),
      NameGenerator.getString(28).charAt(0),
      NameGenerator.getString(29),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/down.gif")
    ));
    ACTION_Restructure = new RestructureAction(
      NameGenerator.getString(46),
      NameGenerator.getString(47).charAt(0),
      NameGenerator.getString(48),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/restructure.gif")
    ));
    ACTION_Grid = new GridAction(
      NameGenerator.getString(17),
      NameGenerator.getString(18).charAt(0),
      NameGenerator.getString(19),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/Grid.gif")
    ));
    ACTION_Persist = new PersistAction(
      NameGenerator.getString(38),
      NameGenerator.getString(39).charAt(0),
      NameGenerator.getString(40),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/persist.gif")
    ));
    ACTION_Dynamic = new DynamicAction(
      NameGenerator.getString(11),
      NameGenerator.getString(12).charAt(0),
      NameGenerator.getString(13),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/dynamic.gif")
    ));

    ACTION_Properties = new PropertiesAction(
      NameGenerator.getString(41),
      NameGenerator.getString(42).charAt(0),
      NameGenerator.getString(43),
        new ImageIcon(
        (toolBarClass == null ?
          (toolBarClass = classForName("com.borland.jbuilder.designer.dm.ToolBar")) :
          toolBarClass)
        .getResource("image/bean.gif")
    ));
    } // statics

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError; if thrown during static initialization,
   * it makes the class fail to load.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch(ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
  }

  ToolBar(DmDataSetView master) {
    // Only the first ToolBar fills the shared group, so the null check keeps the actions from
    // being added twice.
    if(actionGroup == null) {
      actionGroup = new ActionGroup();
       // insert new column
      actionGroup.add(ACTION_InsertColumn);
      // delete the selected column
      actionGroup.add(ACTION_DeleteColumn);
      // move selected column up
      actionGroup.add(ACTION_MoveUp);
      // move selected column down
      actionGroup.add(ACTION_MoveDown);
      // restructure
      actionGroup.add(ACTION_Restructure);
      actionGroup.add(ACTION_Grid);
      actionGroup.add(ACTION_Persist);
      actionGroup.add(ACTION_Dynamic);
      actionGroup.add(ACTION_Properties);
    }
    // Each ToolBar gets its own ActionToolBar, given its view but built over the shared group.
    toolBar = new ActionToolBar(master, actionGroup);
    toolBar.setBorder(BorderFactory.createEtchedBorder());
  }
}
