/*
 * Gives builder tools the property metadata for JPanel through BasicBeanInfo's descriptor table.
 * The constructor loads and caches the JPanel class, sets beanClass, and fills
 * propertyDescriptors. It sets no named attributes. getDefaultIconResource turns the simple class
 * name into a GIF path under beaninfo/images.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JPanelBeanInfo extends BasicBeanInfo implements Serializable {
   
   /**
    * Static cache for the JPanel class, loaded on first construction.
    */
   static Class jPanelClass;

   // This method is used to load classes by the methods in this BeanInfo.
   static Class classForName(String classname) {
      try {
         return Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError carrying
         // the same message.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   /**
     * Overridden method that returns the name of a resource
     * associated with this bean--specifically the bean's associated icon(s)
     */
   protected String getDefaultIconResource(int iconKind) 
   {
   
      String className;
      // For javax.swing.JPanel, lastIndexOf('.') is 11, leaving JPanel. A 32x32 color request then
      // yields beaninfo/images/JPanelColor32.gif.
      className = beanClass.getName();
      int dotPos = className.lastIndexOf('.');
      className = className.substring(dotPos+1);
      String iconName = "beaninfo/images/" +  className;
   
      // iconKind values other than the four BeanInfo constants add no suffix and produce
      // beaninfo/images/JPanel.gif.
      switch(iconKind)
      {
         case java.beans.BeanInfo.ICON_COLOR_16x16:
            iconName += "Color16";
            break;
         case java.beans.BeanInfo.ICON_COLOR_32x32:
            iconName += "Color32";
            break;
         case java.beans.BeanInfo.ICON_MONO_16x16:
            iconName += "Mono16";
            break;
         case java.beans.BeanInfo.ICON_MONO_32x32:
            iconName += "Mono32";
            break;
      }
   
      iconName += ".gif";
      return iconName;
   }

   public JPanelBeanInfo() {
      // Resolves the class only when the cache is null and stores it in the same step.
      beanClass = jPanelClass == null ? (jPanelClass = classForName("javax.swing.JPanel")) : jPanelClass;

      // Rows are the property name, the display label, and two accessor columns (empty here),
      // optionally followed by an editor class name or null and "true"/"false" flag strings.
      // Unlike the menu tables, cursor and locale take their labels from Res lookups, and a layout
      // row is included.
      propertyDescriptors = new String[][]{{"background", Res.getString(132), "", ""}, {"componentOrientation", Res.getString(136), "", "", null, "false", "true"}, {"cursor", Res.getString(137), "", "", null, "false", "true"}, {"dropTarget", Res.getString(140), "", "", null, "false", "true"}, {"enabled", Res.getString(141), "", ""}, {"font", Res.getString(142), "", ""}, {"foreground", Res.getString(143), "", ""}, {"locale", Res.getString(145), "", "", null, "false", "true"}, {"name", "name", "", "", null, "false", "true"}, {"visible", Res.getString(162), "", "", null, "false", "true"}, {"layout", Res.getString(144), "", ""}, {"alignmentX", Res.getString(129), "", "", null, "true"}, {"alignmentY", Res.getString(130), "", "", null, "true"}, {"autoscrolls", Res.getString(131), "", "", null, "false", "true"}, {"border", Res.getString(133), "", "", null, "true"}, {"debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"}, {"doubleBuffered", Res.getString(139), "", "", null, "true"}, {"maximumSize", Res.getString(146), "", ""}, {"minimumSize", Res.getString(147), "", ""}, {"nextFocusableComponent", Res.getString(149), "", ""}, {"opaque", Res.getString(150), "", "", null, "true"}, {"preferredSize", Res.getString(159), "", ""}, {"requestFocusEnabled", Res.getString(160), "", "", null, "true"}, {"toolTipText", Res.getString(161), "", ""}};
   }
}
