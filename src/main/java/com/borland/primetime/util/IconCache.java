package com.borland.primetime.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Stack;

import javax.swing.Icon;

class IconCache implements Serializable {
  private transient HashMap cache; // keys are non-null objects;
  //values are Icon instances
  private transient Stack accessOrder;
  int maxSize;

  //precondition:  maxSize > 0
  IconCache(int maxSize) {
    cache = new HashMap();
    accessOrder = new Stack(); //the most recently accessed key goes
    //to the top (end) of this Stack, and
    //keys to remove are taken from the bottom
    //of this Stack.
    if (maxSize <= 0) {
      throw new IllegalArgumentException();
    }
    this.maxSize = maxSize;
  }

  //precondition: key != null
  //postcondition: if this icon is existing in the cache then
  //               it will become the most recently accessed key
  //               when it completes this method.
  Icon getIcon(Object key) {
    Icon icon = (Icon) cache.get(key);
    if (icon != null) {
      accessOrder.remove(key); //key can appear anywhere in the stack
      accessOrder.push(key); //moves the key to the top of the stack
    }
    return icon;
  }

  //precondition: key != null;  icon is a real icon in memory
  //postcondition: If the cache is full then it will remove the key at the
  //               bottom of the access stack. The icon is then added as the
  //               most recently used icon.
  void putIcon(Object key, Icon icon) {
    accessOrder.remove(key);
    if (maxSize > 0 && accessOrder.size() >= maxSize) {
      Object oldest = accessOrder.get(0);
      accessOrder.remove(oldest);
      cache.remove(oldest);
    }
    cache.put(key, icon);
    accessOrder.push(key);
  }

  //postcondition: return the maximum number of Icons in the cache
  int getMaxSize() {
    return maxSize;
  }

  //precondition: newMaxSize > 0
  //postcondition: If the existing cache already has more elements than newMaxSize,
  //               then remove elements from the bottom of the access stack to
  //               decrease the cache size to newMaxSize.
  void setMaxSize(int newMaxSize) {
    if (newMaxSize <= 0) {
      throw new IllegalArgumentException();
    }
    while (accessOrder.size() > newMaxSize) {
      Object oldest = accessOrder.get(0);
      accessOrder.remove(oldest);
      cache.remove(oldest);
    }
    maxSize = newMaxSize;
  }

  IconCache() {
    this(10);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    cache = new HashMap();
    accessOrder = new Stack();
  }

}
