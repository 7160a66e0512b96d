package com.borland.primetime.ui;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * A check box used to render list cells (checked state and text set by the caller, or from the
 * value's text).
 */
public class CheckBoxCellRenderer extends JCheckBox implements ListCellRenderer {

  public CheckBoxCellRenderer() {
    setBorder(UIManager.getBorder("List.cellNoFocusBorder"));
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                boolean cellHasFocus) {
    setText(String.valueOf(value));
    setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
    setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
    setEnabled(list.isEnabled());
    return this;
  }
}
