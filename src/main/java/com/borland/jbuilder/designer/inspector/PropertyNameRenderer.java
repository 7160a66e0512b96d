package com.borland.jbuilder.designer.inspector;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a property's name. The designer's own pseudo properties ("<Aname>", "<Bconstraints>")
 * carry a sort letter in angle brackets, which puts them first; they are shown without it.
 */
public class PropertyNameRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                 boolean hasFocus, int row, int column) {
    String name = value instanceof String ? (String) value : null;
    if (name != null && name.length() > 3 && name.startsWith("<") && name.endsWith(">"))
      value = name.substring(2, name.length() - 1);
    return super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
  }
}
