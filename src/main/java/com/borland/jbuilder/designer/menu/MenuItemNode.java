package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtSubcomponent;

/**
 * The node of a check box menu item (AWT CheckboxMenuItem or Swing JCheckBoxMenuItem).
 */
public class MenuItemNode extends CheckedMenuNode {
  public MenuItemNode(CmtSubcomponent subcomponent) {
    super(subcomponent);
  }

  public MenuItemNode(CmtSubcomponent subcomponent, MenuDesignerModel model) {
    super(subcomponent, model);
  }
}
