/*
 * Holds the images used to draw menu item arrows, check marks and radio marks, loaded from
 * resources under "image/" next to this class. loadImages must run with a component before the
 * fields are read, since each field stays null until then. An image that fails to load is reported
 * on stderr and left null.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.ImageLoader;

import java.awt.Component;
import java.awt.Image;

public class EditMenuItemImages
{
  // Class used to locate the image resources
  static Class resourceClass;
  
  static Image arrowImage;
  static Image arrowHighlightImage;
  static Image checkUnselectImage;
  static Image checkSelectImage;
  static Image checkDisableImage;
  static Image radioUnselectImage;
  static Image radioSelectImage;
  static Image radioDisableImage;

  static Class loadClass(String name)
  {
    // A missing class becomes an Error, which the catch of Exception in loadImage does not handle,
    // so it propagates to the caller.
    try { return(Class.forName(name)); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

              
  static Image loadImage(Component c, String name)
  {
    Image i = null;
    
    try {
      Class cls = resourceClass==null?(resourceClass = loadClass("com.borland.jbuilder.designer.menu.EditMenuItemImages")):resourceClass;
      i = ImageLoader.loadFromResource("image/" + name, c, cls);
      // Blocks until the image is loaded, so the returned image is ready to draw.
      ImageLoader.waitForImage(i, c);
    }
    catch (Exception e) {
      System.err.println("ERROR LOADING IMAGE " + name);
      e.printStackTrace();
      // Returns null on failure, so the matching field stays null and drawing code has to allow
      // for that.
      return null;
    }
    return i;
  }
  static void loadImages(Component c) {
    arrowHighlightImage=loadImage(c, "rarrow2.gif");
    arrowImage=loadImage(c, "rarrow.gif");
    checkUnselectImage=loadImage(c, "checkUnselect.gif");
    checkSelectImage=loadImage(c, "checkSelect.gif");
    checkDisableImage=loadImage(c, "checkDisable.gif");
    radioUnselectImage=loadImage(c, "radioUnselect.gif");
    radioSelectImage=loadImage(c, "radioSelect.gif");
    radioDisableImage=loadImage(c, "radioDisable.gif");
  }
}
