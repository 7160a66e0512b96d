/*
 * Passes each item state change it receives to handleItemChanged of the PropertyValueChoiceEditor
 * given at construction, with the event unchanged.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ChoiceItemListener implements ItemListener {
  final PropertyValueChoiceEditor editor;
  ChoiceItemListener(PropertyValueChoiceEditor editor1) {
    editor = editor1;
  }
  public void itemStateChanged(ItemEvent e) {
    editor.handleItemChanged(e);
  }
}
