package com.borland.primetime.ui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * List model that keeps its elements sorted with a comparator shared by all instances.
 */

public class SortingListModel
    implements ListModel {
  ArrayList listeners;
  /**
   * Static, so every model shares one comparator. Setting it through one instance resorts only
   * that instance; the others pick up the new order on their next sort.
   */
  private static Comparator comparator;
  private List items;

  /**
   * If a comparator has not been set, use a default comparator based on string collation values.
   * Sort the referenced array.
   */
  protected void sort() {
    if (comparator == null) {
      // The default is created once, on the first sort of any instance. Setting null later brings
      // back a fresh default on the next sort.
      comparator = new CollatorComparator(this);
    }

    if (items == null) {
      return;
    }

    // items wraps the caller's array, so this sorts that array in place. Collections.sort is
    // stable, so equal elements keep their relative order.
    Collections.sort(items, comparator);
    fireContentsChanged();
  }

  private void fireContentsChanged() {
    if (listeners == null) {
      return;
    }
    ListDataEvent e = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize() - 1);
    Object[] ls = listeners.toArray();
    for (int i = ls.length - 1; i >= 0; i--) {
      ((ListDataListener) ls[i]).contentsChanged(e);
    }
  }

  public void removeListDataListener(ListDataListener l) {
    if (listeners == null) {
      return;
    }
    // Removes only the first registration of a listener that was added more than once.
    if (listeners.contains(l)) {
      listeners.remove(listeners.indexOf(l));
    }
  }

  public void addListDataListener(ListDataListener l) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    // Duplicates are not checked, so the same listener can be registered twice.
    listeners.add(l);
  }

  /**
   * Return the element at the index in the sorted order.
   *
   * @param         index     position to return
   * @return        element at index
   */
  public Object getElementAt(int index) {
    // With no data, every index returns null. Otherwise an index outside 0..size-1 throws from
    // List.get.
    return (items != null) ? items.get(index) : null;
  }

  /**
   * Return the size of the model
   *
   * @return        number of elements in the model
   */
  public int getSize() {
    return (items != null) ? items.size() : 0;
  }

  /**
   * Getter for comparator. All instances of the model return the same value of this property.
   *
   * @return        the comparator
   *
   */
  public Comparator getComparator() {
    return comparator;
  }

  /**
   * Setter for the static comparator to use when sorting the collection. Setting the comparator
   * causes the current collection to be resorted.
   *
   * @param         comparator   comparator to use
   *
   */
  public void setComparator(Comparator comparator) {
    this.comparator = comparator;
    sort();
  }

  /**
   * Return the contents of the model as an array. Note that this does not
   * return a reference to the array in use by the model. Changes to the array or the
   * elements will not update the model.
   *
   * @return                the elements in the model in the current sorted order
   * @see #setListData(Object[])
   */
  public Object[] getListData() {
    if (items == null) {
      return new Object[0];
    }
    return items.toArray(new Object[items.size()]);
  }

  /**
   * Use the referenced array as the model contents and sort it. The array is not copied, so it
   * is sorted in place.
   *
   * @param         names array of names
   * @see #getListData
   */
  public void setListData(Object[] names) {
    // Arrays.asList does not copy the array and gives a fixed-size list, and a null array throws
    // NullPointerException.
    items = Arrays.asList(names);
    sort();
  }

  /**
   * Create a new model backed by the given array, which is sorted in place.
   *
   * @param         names the initial elements for the model
   */
  public SortingListModel(Object[] names) {
    setListData(names);
  }

  /**
   * Create a new model. For the model to have contents, setListData must be called.
   *
   * @see #setListData
   */
  public SortingListModel() {
  }
}
