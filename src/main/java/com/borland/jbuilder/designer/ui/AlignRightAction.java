/*
 * Right-aligns the selected components: perform hands the list and container to the XY layout
 * assistant when xy is set and to the null layout assistant otherwise, and returns its result.
 */
package com.borland.jbuilder.designer.ui;

import java.util.ArrayList;

import javax.swing.Icon;

/**
 * Aligns the selected components (right); a single one within its container.
 */
class AlignRightAction extends LayoutAction {
  AlignRightAction(String text, char mnemonic, String description, Icon icon) {
    super(text, mnemonic, description, icon, 1);
  }

  boolean perform(boolean xy, ArrayList list, ModelNode container) {
    return xy ? XYLayoutAssistant.alignComponents(XYLayoutAssistant.ALIGN_RIGHT, list, container)
        : NullLayoutAssistant.alignNodes(NullLayoutAssistant.ALIGN_RIGHT, list, container);
  }
}
