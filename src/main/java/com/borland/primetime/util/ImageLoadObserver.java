/*
 * Sets done and wakes one waiter once a full image or frame arrives or loading fails or aborts,
 * then declines further updates.
 */
package com.borland.primetime.util;

import java.awt.Image;
import java.awt.image.ImageObserver;

class ImageLoadObserver implements ImageObserver {
  boolean done;

  public synchronized boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
    if ((flags & (ABORT | ERROR | ALLBITS | FRAMEBITS)) != 0) {
      done = true;
      notify();
      return false;
    }
    return true;
  }

}
