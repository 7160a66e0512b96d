/*
 * A menu node for a check box item, with or without a model. It never allows children, so
 * EditPopupMenu.construct builds no popup under it.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtSubcomponent;

/**
 * The node of a check box menu item.
 */
public class CheckedMenuNode extends MenuNode {
  public CheckedMenuNode(CmtSubcomponent subcomponent) {
    super(subcomponent);
    setAllowsChildren(false);
  }

  public CheckedMenuNode(CmtSubcomponent subcomponent, MenuDesignerModel model) {
    super(subcomponent, model);
    setAllowsChildren(false);
  }
}
