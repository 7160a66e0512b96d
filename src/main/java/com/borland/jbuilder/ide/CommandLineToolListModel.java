package com.borland.jbuilder.ide;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * ListModel Class
 */
class CommandLineToolListModel extends AbstractListModel {
  /** data storage */
  protected ArrayList listData;

  /** add an element to the model */
  public void add(Object item) {
    // List model backed by an ArrayList filled in the constructor. A null array gives an empty
    // list.
    listData.add(item);
    // The whole range is reported as changed, not just the new row.
    fireContentsChanged(this, 0, listData.size() - 1);
  }

  /** update the model for different text display */
  public void update(Object item) {
    int x = getSize();
    for (int i = 0; i < x; i++) {
      // Matches by identity (==), and only the first match is refreshed.
      if (getElementAt(i) == item) {
        fireContentsChanged(this, i, i);
        break;
      }
    }
  }

  /** remove an element from the model */
  public void remove(Object item) {
    // indexOf matches by equals. Only the first equal element is removed, and an absent element
    // fires nothing.
    int i = listData.indexOf(item);
    if (i != -1) {
      listData.remove(i);
      fireContentsChanged(this, 0, listData.size() - 1);
    }
  }

  /** the JList method that returns the element at a specific index */
  public Object getElementAt(int index) {
    return listData.get(index);
  }

  /** the JList method that returns the number of elements we have */
  public int getSize() {
    return listData.size();
  }

  /** construct the list */
  public CommandLineToolListModel(CommandLineToolManagerDialog mgrDialog,
                                  Object[] listData) {
    super();
    this.listData = new ArrayList();
    if (listData != null) {
      for (int i = 0; i < listData.length; i++) {
        this.listData.add(listData[i]);
      }
    }
  }
}
