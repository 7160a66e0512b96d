/*
 * Alignment action that gives the selected components matching heights by handing the list to the
 * XY-layout or null-layout assistant.
 */
package com.borland.jbuilder.designer.ui;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Gives the selected components the height of the first.
 */
class VerticalSizeAction extends LayoutAction {
  VerticalSizeAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon, 2);
  }

  boolean perform(boolean xy, ArrayList list, ModelNode container) {
    // The xy flag chooses the assistant, and its result is returned unchanged.
    return xy ? XYLayoutAssistant.matchSize(false, list) : NullLayoutAssistant.matchSize(false, list);
  }
}
