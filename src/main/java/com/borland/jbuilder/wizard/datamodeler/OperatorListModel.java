/*
 * List model that also serves as a combo box model, holding thirteen fixed operator strings and a
 * separately stored selection.
 */
package com.borland.jbuilder.wizard.datamodeler;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListModel;

/**
 * The SQL operators the where-clause page offers.
 */
class OperatorListModel extends DefaultListModel implements ComboBoxModel {

  private Object selectedItem;

  OperatorListModel() {
    String[] operators = {"=", "<>", "<", ">", "<=", ">=", "LIKE", "AND", "OR", "NOT", "IS NULL", "IN", "BETWEEN"};
    for (int i = 0; i < operators.length; i++)
      addElement(operators[i]);
  }

  public void setSelectedItem(Object item) {
    selectedItem = item;
    // Indices -1, -1 tell a listening combo box that the selection, not the list, changed.
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem() {
    return selectedItem;
  }
}
