// Stand-in for the maker's jbcl vector model (com.borland.jbcl.model.BasicVectorContainer): a
// list of items whose views are told of changes.
package com.borland.jbcl.model;

import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class BasicVectorContainer {
  private ArrayList items = new ArrayList();
  private EventListenerList listeners = new EventListenerList();

  public BasicVectorContainer() {
  }

  public int getCount() {
    return items.size();
  }

  public Object get(int index) {
    return items.get(index);
  }

  /** The index of the item (by equals), or -1. */
  public int find(Object item) {
    return items.indexOf(item);
  }

  public void addItem(Object item) {
    items.add(item);
    fireChanged();
  }

  public void remove(int index) {
    if (index >= 0 && index < items.size()) {
      items.remove(index);
      fireChanged();
    }
  }

  public void removeAll() {
    items.clear();
    fireChanged();
  }

  public void addChangeListener(ChangeListener l) {
    listeners.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l) {
    listeners.remove(ChangeListener.class, l);
  }

  protected void fireChanged() {
    ChangeEvent e = new ChangeEvent(this);
    Object[] l = listeners.getListenerList();
    for (int i = l.length - 2; i >= 0; i -= 2)
      ((ChangeListener) l[i + 1]).stateChanged(e);
  }
}
