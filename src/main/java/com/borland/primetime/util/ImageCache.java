package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Stack;

class ImageCache implements Serializable {
  private transient HashMap cache; // keys are non-null objects;
  //values are java.awt.Images
  private transient Stack accessOrder;
  int maxSize;

  //precondition:  maxSize > 0
  ImageCache(int maxSize) {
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
  //postcondition: if this image is existing in the cache then
  //               it will become the most recently accessed key
  //               when it completes this method.
  Image getImage(Object key) {
    Image im = (Image) cache.get(key);
    if (im != null) {
      accessOrder.remove(key); //key can appear anywhere in the stack
      accessOrder.push(key); //moves the key to the top of the stack
    }
    return im;
  }

  //precondition: key != null;  image is a real image in memory
  //postcondition: If the cache is full then it will remove the key at the
  //               bottom of the access stack, first waiting for its image when
  //               an owner is given. The image is then added as the most
  //               recently used image.
  void putImage(Object key, Image image, Component owner) {
    accessOrder.remove(key);
    if (maxSize > 0 && accessOrder.size() >= maxSize) {
      Object oldest = accessOrder.get(0);
      accessOrder.remove(oldest);
      if (oldest != null && owner != null) {
        ImageLoader.waitForImage((Image) cache.get(oldest), owner);
      }
      cache.remove(oldest);
    }
    cache.put(key, image);
    accessOrder.push(key);
  }

  //postcondition: return the maximum number of Images in the cache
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

  ImageCache() {
    this(10);
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    cache = new HashMap();
    accessOrder = new Stack();
  }

}
