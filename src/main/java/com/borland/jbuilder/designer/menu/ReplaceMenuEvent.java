package com.borland.jbuilder.designer.menu;

/**
 * An item became a check box item, or a plain item again.
 */
public class ReplaceMenuEvent extends MenuEvent {
  public boolean checked;

  public ReplaceMenuEvent(MenuDesignerItem item, boolean checked) {
    super(item);
    this.checked = checked;
  }
}
