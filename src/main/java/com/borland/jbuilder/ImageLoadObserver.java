package com.borland.jbuilder;

import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageLoadObserver implements ImageObserver {
  public synchronized boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height) {
    // Once ALLBITS or FRAMEBITS arrives, or the load fails, this wakes a waiter on this object and
    // stops further updates.
    if ((infoflags & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS | ImageObserver.ERROR
                      | ImageObserver.ABORT)) != 0) {
      notify();
      return false;
    }
    return true;
  }
}
