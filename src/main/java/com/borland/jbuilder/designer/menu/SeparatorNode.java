package com.borland.jbuilder.designer.menu;

import com.borland.jbuilder.cmt.CmtMethodCall;

/**
 * A separator of a menu: no subcomponent, only the menu's addSeparator() call.
 */
public class SeparatorNode extends MenuNode {
  public SeparatorNode(CmtMethodCall call) {
    super(null);
    methodCall = call;
    setAllowsChildren(false);
  }

  public SeparatorNode(MenuDesignerModel model) {
    super(null, model);
    setAllowsChildren(false);
  }
}
