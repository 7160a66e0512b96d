package com.borland.jbuilder.designer.ui;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Spaces the selected components evenly down, between the first and the last.
 */
class VerticalSpaceAction extends LayoutAction {
  VerticalSpaceAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon, 3);
  }

  boolean perform(boolean xy, ArrayList list, ModelNode container) {
    return xy ? XYLayoutAssistant.distributeSpace(false, list, container)
        : NullLayoutAssistant.distributeSpace(false, list, container);
  }
}
