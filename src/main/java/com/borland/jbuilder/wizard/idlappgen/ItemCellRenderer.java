/*
 * Renders one row of the overwrite dialog's list as a check box, taking its check state from the
 * dialog's included flags by row index.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows each file of the overwrite dialog as a check box, checked while it is to be written.
 */
class ItemCellRenderer extends JCheckBox implements ListCellRenderer {
  final DialogOverWrite dialog;

  ItemCellRenderer(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The flags are read on every paint, so a change shows on the next repaint. A null array or an
    // index past its end draws the box unchecked.
    boolean[] included = dialog.included;
    setText(value != null ? value.toString() : "");
    setSelected(included != null && index >= 0 && index < included.length && included[index]);
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setFont(list.getFont());
    setEnabled(list.isEnabled());
    return this;
  }
}
