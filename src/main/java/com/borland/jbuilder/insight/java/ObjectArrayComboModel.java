/*
 * Reads items straight from the array it was given, without copying it, and treats a null array as
 * empty. The selection may be any object. Setting it fires a contents-changed event with indices
 * -1, the Swing signal for a selection change.
 */
package com.borland.jbuilder.insight.java;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A combo box model over a fixed array.
 */
class ObjectArrayComboModel extends AbstractListModel implements ComboBoxModel {
  private Object[] items;
  private Object selected;

  ObjectArrayComboModel(Object[] items) {
    this.items = items;
  }

  public int getSize() {
    return items == null ? 0 : items.length;
  }

  public Object getElementAt(int index) {
    return items[index];
  }

  public void setSelectedItem(Object item) {
    selected = item;
    fireContentsChanged(this, -1, -1);
  }

  public Object getSelectedItem() {
    return selected;
  }
}
