package com.borland.primetime.util;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javax.swing.GrayFilter;

/**
 * ImageLoader loads images from files, from URLs, from jars, and from classes.
 * It also can convert images to a rollover state and to a disabled image,
 * which is a grayed out image.
 *
 */
public class ImageLoader implements Serializable {
   /**
    * Each cache starts with a limit of 48. urlImages is keyed by URL string and shared by
    * loadFromResource and load(URL, ...); the file-name and SearchPath loaders bypass it.
    */
   static ImageCache rolloverImages;
   static ImageCache disabledImages;
   static ImageCache urlImages = new ImageCache(48);

   static {
      disabledImages = new ImageCache(48);
      rolloverImages = new ImageCache(48);
   }


   /**
    * Retrieves a rollover image based on a given image. The image is expected
    * to have an alpha aura around it.
    * <P>
    * Null handling: This routine checks input parameters for null values. If
    * the image is null, then null is returned. All other parameter checks
    * are done by the routine called.
    *
    * @param source the image to apply the rollover to.
    * @param c a component to load the image with.
    * @return a rollover image of the source image
    */
   public static Image getRolloverImage(Image source, Component c) {
      if (source == null) {
         return null;
      }

      // The cache is keyed by the source image, so the aura is computed only once per source until
      // that entry is dropped.
      Image img = rolloverImages.getImage(source);
      if (img != null) {
         return img;
      }

      AuraImage aura = new AuraImage(source);
      img = aura.getBlendedImage();
      rolloverImages.putImage(source, img, c);

      return img;
   }

   /**
    * Retrieves a disabled image based on a given image. This version uses
    * GrayFilter to simply create a gray version of the image.
    *
    * <P>
    * Null handling: This routine checks input parameters for null values. If
    * the image is null, then null is returned. All other parameter checks
    * are done by the routine called.
    *
    * @param source the image to apply the gray filter to.
    * @param c a component to load the image with.
    * @return a disabled image.
    * @see javax.swing.GrayFilter#createDisabledImage
    */
   public static Image getDisabledImage(Image source, Component c) {
      if (source == null) {
         return null;
      }

      Image img = disabledImages.getImage(source);
      if (img != null) {
         return img;
      }

      img = GrayFilter.createDisabledImage(source);
      disabledImages.putImage(source, img, c);

      return img;
   }

   /**
    * This method waits for an image to "load". Loading can include "converting"
    * the image to the native screen format, not just reading the image from
    * disk or network. loadImage will prepare an image for display synchronously,
    * so that renderering will be fast (except for any disk I/O and conversion
    * overhead.)
    * <p>
    * Normally it is not necessary to call this routine. This routine is for
    * clients who want to intelligently load images, before showing them.
    *
    * @return true if image load was successful, false otherwise.
    * @param image the image to sync and wait for
    */
   public static boolean waitForImage(Image image) {
      if (image == null) {
         return false;
      }
      ImageLoadObserver imageObserver = new ImageLoadObserver();

      try {
         // prepareImage with -1, -1 asks for the image at its own size; it returns true when that
         // is already done, and then no wait is needed.
         if (!(Toolkit.getDefaultToolkit().prepareImage(image, -1, -1,
               imageObserver))) {
            // This blocks until the observer has heard the image is done, which may already be
            // so; there is no timeout.
            synchronized (imageObserver) {
               while (!imageObserver.done) {
                  imageObserver.wait();
               }
            }
         }
      } catch (InterruptedException ie) {
         // The thread's interrupted flag is set again.
         Thread.currentThread().interrupt();
         return false;
      }
      // This result reflects only whether the wait was interrupted, not whether the image loaded
      // without error.
      return true;
   }

   /**
    * This method waits for an image to "load". Loading can include "converting"
    * the image to the native screen format, not just reading the image from
    * disk or network. loadImage will prepare an image for display synchronously,
    * so that renderering will be fast (except for any disk I/O and conversion
    * overhead.)
    * <p>
    * Normally it is not necessary to call this routine. This routine is for
    * clients who want to intelligently load images, before showing them.
    *
    * @return true if image load was successful, false otherwise.
    * @param source the image to sync and wait for
    * @param c the component to load the image for
    */
   public static boolean waitForImage(Image source, Component c) {
      if (source == null) {
         return false;
      }

      // getWidth returns -1 while the width is unknown, so a positive width is taken to mean the
      // image needs no tracking.
      if (source.getWidth(null) > 0) {
         return true;
      }

      MediaTracker tracker = new MediaTracker(c != null ? c : new Canvas());
      // The tracker is new and holds one image, so any fixed id works.
      final int id = 1;

      tracker.addImage(source, id);
      try {
         tracker.waitForID(id);
      } catch (InterruptedException ex) {
         // After an interrupt the thread's interrupted flag is set again and false is returned,
         // since the image may still be loading.
         ex.printStackTrace();
         Thread.currentThread().interrupt();
         return false;
      }
      return !(tracker.isErrorID(id));
   }

   /**
    * Returns an image that has been loaded from a resource. The resource
    * should be located in classes in the classpath under resourceName.
    * <P>
    * Null handling: This routine checks input parameters for null values. If
    * name or cl is null, then null is returned. c may be null (and usually is).
    *
    * @param resourceName the name of the resource to load
    * @param c the component to load the image with.
    * @param cl the class to load the resource
    * @return the loaded image
    */
   public static Image loadFromResource(String resourceName, Component c, Class cl) {
      // A null cl or resourceName makes the lookup throw, which the generic catch below turns into
      // a null return.
      try {
         // A relative name is resolved against the package of cl.
         java.net.URL url = cl.getResource(resourceName);
         if (url == null) {
            return null;
         }

         // The key is the resolved URL, so different names or classes that reach the same resource
         // share one image.
         Image image = urlImages.getImage(url.toString());
         if (image != null) {
            return image;
         }

         // The URL handler decides the content type; anything other than an Image or ImageProducer
         // gives null and is not cached.
         Object content = url.getContent();
         if (content instanceof Image) {
            image = (Image)content;
         } else if (content instanceof ImageProducer) {
            if (c != null) {
               image = c.createImage((ImageProducer)content);
            } else {
               image = Toolkit.getDefaultToolkit().createImage((ImageProducer)content);
            }
         } else {
            return null;
         }
         // Loading is started before caching but not awaited, so the returned image may still be
         // loading.
         if (c != null) {
            c.prepareImage(image, c);
         } else {
            // With no component, c is null here, so no observer is told of progress.
            Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, c);
         }
         urlImages.putImage(url.toString(), image, c);

         return image;
      } catch (IOException e) {
         // Only IOException and Exception are caught; errors still propagate.
         System.err.println("loadFromResource IOException name=" + resourceName
                            + " component=" + c + " cl=" + cl);
      } catch (Exception e) {
         System.err.println("loadFromResource Exception" + e
                            + " name=" + resourceName + " component=" + c
                            + " cl=" + cl);
      }
      return null;
   }

   /**
    * Returns an image that has been loaded from a resource. The resource
    * should be located in classes in the classpath under resourceName.
    * <P>
    * Null handling: This routine checks input parameters for null values. If
    * name or cl is null, then null is returned.
    * @param resourceName the name of the resource to load
    * @param cl the class to load the resource
    * @see #loadFromResource(String, Component)
    * @return the loaded image
    */
   public static Image loadFromResource(String resourceName, Class cl) {
      return loadFromResource(resourceName, null, cl);
   }

   /**
    * Returns an image that has been loaded from a resource. The resource
    * should be located in classes in the classpath under resourceName,
    * and is looked up through the class of the given component.
    * @param resourceName the name of the resource to load
    * @param component the component to load the image and the class for; must not be null
    * @see #loadFromResource(String, Class)
    * @return the loaded image
    */
   public static Image loadFromResource(String resourceName,
                                        Component component) {
      // component.getClass() is evaluated before the try in the called method, so a null component
      // throws here. The runtime class is used, so a subclass in another package resolves relative
      // names against its own package.
      return loadFromResource(resourceName, component, component.getClass());
   }

   /**
    * Loads an image from an element of a SearchPath.
    *
    * If waitUntilLoaded is true, this method waits for the image to load;
    * otherwise the image is loaded asynchronously.
    *
    * If a component is specified, the image from the SearchPath is loaded with that
    * component, otherwise the toolkit is used to load the image.
    *
    * @param path SearchPath used to find the image
    * @param imageName name of image without path
    * @param component the component to load the image for, or null
    * @param waitUntilLoaded true to wait for the image to load. Otherwise loaded asynch
    * @return the loaded image or null if not found
    * @see SearchPath
    */
   public static Image loadFromPath(SearchPath path, String imageName,
                                    Component component,
                                    boolean waitUntilLoaded) {
      Image img = loadFromPath(path, imageName, component);

      // The result of the wait is ignored; a failed load still returns the image.
      if ((img != null) && waitUntilLoaded) {
         waitForImage(img, component);
      }
      return img;
   }

   /**
    * Loads an image from an element of a SearchPath.
    *
    * If a component is specified, the image from the SearchPath is loaded with that
    * component, otherwise the toolkit is used to load the image.
    *
    * @param path SearchPath used to find the image
    * @param imageName name of image without path
    * @param component The component that is to show the image
    * @return the loaded image or null if not found
    * @see SearchPath
    * @see Toolkit#getImage
    * @see java.awt.Component#getToolkit
    */
   public static Image loadFromPath(SearchPath path, String imageName,
                                    Component component) {
      Image ret = null;
      try {
         // Toolkit.getImage returns an Image without reading the file, so null comes back only
         // when a SecurityException is caught; a missing file surfaces later as a load error.
         Toolkit toolkit = component != null ? component.getToolkit()
                              : Toolkit.getDefaultToolkit();
         ret = toolkit.getImage(path.getPath(imageName));
      } catch (SecurityException ex) {
         // We can't get to the file because of security. Silently return null.
      }
      return ret;
   }

   /**
    * Loads an image from an URL
    *
    * By default this load is performed asynchronously. If waitUntilLoaded is set
    * true, then this load is performed synchronously. We do not actually guarantee
    * that the image will be fully loaded, just that all errors for loading are
    * immedeatly detected.
    *
    * If a component is specified, the image from the url is loaded with that component,
    * otherwise the toolkit is used to load the image.
    *
    * @param url URL used to load the image
    * @param component the component to load the image for (or null)
    * @param waitUntilLoaded true if this routine should wait for the load.
    * @return the loaded image or null if not found
    * @see Toolkit#getImage
    */
   public static Image load(URL url, Component component, boolean waitUntilLoaded) {
      Image img = load(url, component);

      if ((img != null) && waitUntilLoaded) {
         waitForImage(img, component);
      }
      return img;
   }

   /**
    * Loads an image from an URL
    *
    * This load is performed asynchronously.
    *
    * If a component is specified, the image from the url is loaded with that component,
    * otherwise the toolkit is used to load the image.
    *
    * @param url URL used to load the image
    * @param component the component to load the image for (or null)
    * @return the loaded image or null if not found
    * @see #load(URL, Component, boolean)
    * @see Toolkit#getImage
    */
   public static Image load(URL url, Component component) {
      // A null url throws here, outside the try. A cached image is returned whatever component is
      // passed.
      Image ret = urlImages.getImage(url.toString());
      if (ret != null) {
         return ret;
      }

      try {
         ret = component != null ? component.getToolkit().getImage(url)
                               : Toolkit.getDefaultToolkit().getImage(url);
      } catch (SecurityException exSec) {
         // We can't get to the file because of security. Silently return null.
      }

      if (ret != null) {
         // Since getImage does not read the URL, an image whose load later fails is cached too and
         // returned on every later call for that URL.
         urlImages.putImage(url.toString(), ret, component);
      }

      return ret;
   }

   /**
    * Loads an image from a filename. The image is loaded using the
    * current working directory.
    *
    * If a component is specified, the image from the url is loaded with that component,
    * otherwise the toolkit is used to load the image.
    *
    * By default this load is performed asynchronously. If waitUntilLoaded is
    * true, then this load is performed synchronously.
    *
    * @param fileName File name used to load the image
    * @param component the component to load the image for or null
    * @param waitUntilLoaded true if this routine should wait for the load.
    * @return the loaded image or null if not found
    * @see Toolkit#getImage
    */
   public static Image load(String fileName, Component component,
                            boolean waitUntilLoaded) {
      Image img = load(fileName, component);

      if ((img != null) && waitUntilLoaded) {
         waitForImage(img, component);
      }
      return img;
   }

   /**
    * Loads an image from a filename. The image is loaded using the
    * current working directory.
    *
    * This method by default asynchronously tries to load an image.
    *
    * If a component is specified, the image from the url is loaded with that component,
    * otherwise the toolkit is used to load the image.
    *
    * @param fileName File name used to load the image
    * @param component The component that is to show the image
    * @return the loaded image or null if not found
    * @see Toolkit#getImage
    * @see java.awt.Component#getToolkit
    */
   public static Image load(String fileName, Component component) {
      Image ret = null;
      try {
         // Unlike load(URL, Component), this path does not use urlImages.
         ret = component != null ? component.getToolkit().getImage(fileName)
                               : Toolkit.getDefaultToolkit().getImage(fileName);
      } catch (SecurityException ex) {
         // We can't get to the file because of security. Silently return null.
      }
      return ret;
   }

   /**
    * Gets the limit for the number of cached rollover images.
    * @return the limit for the rollover image cache.
    * @see #setRolloverImageCacheLimit
    */
   public static int getRolloverImageCacheLimit() {
      return rolloverImages.getMaxSize();
   }

   /**
    * Sets the limit for the number of cached rollover images.
    * @param sz the new limit for the rollover image cache.
    */
   public static void setRolloverImageCacheLimit(int sz) {
      rolloverImages.setMaxSize(sz);
   }

   /**
    * Gets the limit for the number of cached disabled images.
    * @return the limit for the disabled image cache.
    * @see #setDisabledImageCacheLimit
    */
   public static int getDisabledImageCacheLimit() {
      return disabledImages.getMaxSize();
   }

   /**
    * Sets the limit for the number of cached disabled images.
    * @param sz the new limit for the disabled image cache.
    */
   public static void setDisabledImageCacheLimit(int sz) {
      disabledImages.setMaxSize(sz);
   }

   /**
    * Gets the limit for the number of cached URL images.
    * @return the limit for the URL image cache.
    * @see #setUrlImageCacheLimit
    */
   public static int getUrlImageCacheLimit() {
      return urlImages.getMaxSize();
   }

   /**
    * Sets the limit for the number of cached images.
    * @param sz the new limit for the image load cache.
    */
   public static void setUrlImageCacheLimit(int sz) {
      urlImages.setMaxSize(sz);
   }
}
