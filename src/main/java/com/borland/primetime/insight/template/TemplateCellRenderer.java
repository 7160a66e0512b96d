package com.borland.primetime.insight.template;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the name and description columns of the template table, without the focus border.
 */
class TemplateCellRenderer extends DefaultTableCellRenderer {
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
  }
}
