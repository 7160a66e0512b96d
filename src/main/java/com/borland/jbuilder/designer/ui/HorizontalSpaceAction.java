package com.borland.jbuilder.designer.ui;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Spaces the selected components evenly across, between the first and the last.
 */
class HorizontalSpaceAction extends LayoutAction {
  HorizontalSpaceAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon, 3);
  }

  boolean perform(boolean xy, ArrayList list, ModelNode container) {
    return xy ? XYLayoutAssistant.distributeSpace(true, list, container)
        : NullLayoutAssistant.distributeSpace(true, list, container);
  }
}
