/*
 * A layout action that hands the selection to matchSize of either the XY or the null layout
 * assistant, chosen by the xy flag.
 */
package com.borland.jbuilder.designer.ui;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Gives the selected components the width of the first.
 */
class HorizontalSizeAction extends LayoutAction {
  HorizontalSizeAction(String text, char mnemonic, String description, Icon icon) {
    // The 2 is the minimum selection: with fewer selected paths the action is disabled and
    // actionPerformed returns.
    super(text, mnemonic, description, icon, 2);
  }

  boolean perform(boolean xy, ArrayList list, ModelNode container) {
    return xy ? XYLayoutAssistant.matchSize(true, list) : NullLayoutAssistant.matchSize(true, list);
  }
}
