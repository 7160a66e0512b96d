package com.borland.jbuilder;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * A class for loading images.  Images can be loaded asynchronously, or the
 * caller can wait for the load to complete.
 */

class ImageLoader2 {

  /**
   * Creates an image from a URL, optionally waiting until it is loaded.
   */

  public static Image getImage(URL url, boolean wait) {
    Image image = Toolkit.getDefaultToolkit().createImage(url);
    if (wait) waitForImage(image);
    return image;
  }

  /**
   * Load the image, waiting until this is done.  Note that the calling thread
   * is blocked until the image data is available.
   *
   * @param image image to prescan
   */

  public static void waitForImage(Image image) {
    ImageLoadObserver observer = new ImageLoadObserver();

    try {
      // prepareImage returns true when the image is already complete, and then the wait is
      // skipped. Otherwise this thread waits on the observer; holding its lock from before
      // prepareImage keeps a quick load from notifying before the wait starts. An interrupt ends
      // the wait silently and may leave the image incomplete.
      synchronized (observer) {
        if (!Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, observer))
          observer.wait();
      }
    } catch (InterruptedException e) { }
  }

  /**
   * Gets an image from a system resource, optionally waiting until it is
   * loaded.
   */

  public static Image getImage(String name, boolean wait) {
    // A resource that is not found gives a null URL here.
    return getImage(ClassLoader.getSystemResource(name), wait);
  }

  /**
   * No instances are made; only the static methods are used.
   */
  private ImageLoader2() {
  }
}
