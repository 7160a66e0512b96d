package com.borland.jbuilder.wizard.rename;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a cell of the old/new name table; the whole text also shows as its tool tip, since
 * long package names are cut off by the column width.
 */
class PairCellRenderer extends DefaultTableCellRenderer {

  PairCellRenderer(Object unused) {
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    String text = value != null ? value.toString() : null;
    setToolTipText(text != null && text.length() > 0 ? text : null);
    return this;
  }
}
