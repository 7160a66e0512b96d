package com.borland.primetime.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.net.URL;

public class ImageWaiter implements ImageObserver {
  public synchronized boolean imageUpdate(Image img, int info, int x, int y,int width, int height) {
    // Only completion of the image or of a frame, abort or error wakes the waiting thread;
    // returning false stops further updates.
    if ((info & (ABORT | ALLBITS | FRAMEBITS | ERROR)) != 0) {
      notify();
      return false;
    }
    return true;
  }

  public static Image createImage(URL anURL) {
    Image image = Toolkit.getDefaultToolkit().createImage(anURL);
    ImageWaiter observer = new ImageWaiter();

    synchronized (observer) {
      // The observer's lock is taken before the size is asked for, so imageUpdate cannot notify
      // before the wait starts.
      if (image.getWidth(observer) == -1) // -1 indicates unknown
      {
        try {
          observer.wait(); // wait for aquiring the image size
        }
        catch (InterruptedException ie) {}
      }
    }
    return image;
  }
}
