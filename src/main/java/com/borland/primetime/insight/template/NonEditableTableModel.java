/*
 * Table model whose cells can never be edited and whose every column reports String as its class.
 */
package com.borland.primetime.insight.template;

import javax.swing.table.DefaultTableModel;

class NonEditableTableModel
    extends DefaultTableModel {
  NonEditableTableModel(int rows, int columns) {
    super(rows, columns);
  }

  public boolean isCellEditable(int row, int column) {
    return false;
  }

  public Class getColumnClass(int column) {
    // Looks up the String class once and caches it in TemplatePropertyPage's static field; later
    // calls reuse the cached value.
    return TemplatePropertyPage.stringClass != null ?
        TemplatePropertyPage.stringClass
        : (TemplatePropertyPage.stringClass =
           TemplatePropertyPage.classForName(
               "java.lang.String"));
  }
}
