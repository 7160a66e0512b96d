package com.borland.jbuilder.designer.inspector;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a property's name.
 */
public class PropertyNameRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
  }
}
