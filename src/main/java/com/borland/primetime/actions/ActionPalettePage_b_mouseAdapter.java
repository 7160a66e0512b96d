package com.borland.primetime.actions;

/**
 * The page's context menu on one of its buttons.
 */
class ActionPalettePage_b_mouseAdapter extends ActionPalettePage_ActionPalettePage_mouseAdapter {

  ActionPalettePage_b_mouseAdapter(ActionPalettePage page, ActionButton button) {
    super(page);
  }
}
