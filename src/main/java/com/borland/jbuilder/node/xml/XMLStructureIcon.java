/*
 * Loads the image/StructureIcons.gif strip, relative to this class's package, once in the static
 * initializer. It cuts four 16 by 16 icons out of the strip at fixed pixel offsets, which
 * XMLStructure.getStructureIcon hands out by node type.
 */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.ImagePortionIcon;
import com.borland.primetime.util.ImageWaiter;

import java.awt.Image;

import javax.swing.Icon;

/**
 * Icons used by the XML structure view.
 */

public class XMLStructureIcon
{
   private static Image structureImage;

   public static final Icon errorFolderIcon;
   public static final Icon errorIcon;
   public static final Icon attributeIcon;
   public static final Icon elementIcon;

   static
   {
      // The Class object is looked up by name and cached in resourceClass. That field has no
      // initializer, so nothing resets it to null after this block runs.
      structureImage = ImageWaiter.createImage((XMLStructureIcon.resourceClass == null
            ? (XMLStructureIcon.resourceClass = loadClass("com.borland.jbuilder.node.xml.XMLStructureIcon"))
            : XMLStructureIcon.resourceClass).getResource("image/StructureIcons.gif"));
      elementIcon = new ImagePortionIcon(structureImage, 112, 0, 16, 16);
      attributeIcon = new ImagePortionIcon(structureImage, 112, 16, 16, 16);
      errorIcon = new ImagePortionIcon(structureImage, 48, 80, 16, 16);
      errorFolderIcon = new ImagePortionIcon(structureImage, 32, 80, 16, 16);

   }

   static Class resourceClass;

   static Class loadClass(String name)
   {
      try
      {
         return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
