/*
 * Declares the JPopupMenu properties that a builder tool sees, using the table format that
 * BasicBeanInfo reads. The constructor loads the JPopupMenu class once into a static cache, sets
 * beanClass, and fills propertyDescriptors. It sets no named attributes. getDefaultIconResource
 * builds a GIF resource path from beanClass's simple name and the requested icon kind.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JPopupMenuBeanInfo extends BasicBeanInfo implements Serializable {
   
   /**
    * Static cache for the JPopupMenu class, set by the first constructor call.
    */
   static Class jPopupMenuClass;

   // This method is used to load classes by the methods in this BeanInfo.
   static Class classForName(String classname) {
      try {
         return Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // Rethrows the checked lookup failure as NoClassDefFoundError, keeping its message, so
         // callers need not declare it.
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
      // javax.swing.JPopupMenu has its last dot at index 11, so the simple name is JPopupMenu and
      // the base path is beaninfo/images/JPopupMenu.
      className = beanClass.getName();
      int dotPos = className.lastIndexOf('.');
      className = className.substring(dotPos+1);
      String iconName = "beaninfo/images/" +  className;
   
      // A value outside the four BeanInfo icon constants adds no suffix, giving
      // beaninfo/images/JPopupMenu.gif.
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
   
      // ICON_MONO_16x16, for example, ends as beaninfo/images/JPopupMenuMono16.gif.
      iconName += ".gif";
      return iconName;
   }

   public JPopupMenuBeanInfo() {
      // Class.forName runs only while the cache is null.
      beanClass = jPopupMenuClass == null ? (jPopupMenuClass = classForName("javax.swing.JPopupMenu")) : jPopupMenuClass;

      // Each row is the property name, the display label, and two empty accessor columns, with an
      // optional editor class or null and "true"/"false" flags. Here maximumSize, minimumSize,
      // nextFocusableComponent and preferredSize carry "false","true" flags, unlike the other
      // tables in this package. The last four rows are specific to popups, and borderPainted uses
      // a different label index than the menu tables do.
      propertyDescriptors = new String[][]{{"background", Res.getString(132), "", ""}, {"componentOrientation", Res.getString(136), "", "", null, "false", "true"}, {"cursor", Res.getString(137), "", "", null, "false", "true"}, {"dropTarget", Res.getString(140), "", "", null, "false", "true"}, {"enabled", Res.getString(141), "", ""}, {"font", Res.getString(142), "", ""}, {"foreground", Res.getString(143), "", ""}, {"locale", Res.getString(145), "", "", null, "false", "true"}, {"name", "name", "", "", null, "false", "true"}, {"visible", Res.getString(162), "", "", null, "false", "true"}, {"alignmentX", Res.getString(129), "", "", null, "true"}, {"alignmentY", Res.getString(130), "", "", null, "true"}, {"autoscrolls", Res.getString(131), "", "", null, "false", "true"}, {"border", Res.getString(133), "", "", null, "true"}, {"debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"}, {"doubleBuffered", Res.getString(139), "", "", null, "true"}, {"maximumSize", Res.getString(146), "", "", null, "false", "true"}, {"minimumSize", Res.getString(147), "", "", null, "false", "true"}, {"nextFocusableComponent", Res.getString(149), "", "", null, "false", "true"}, {"opaque", Res.getString(150), "", "", null, "true"}, {"preferredSize", Res.getString(159), "", "", null, "false", "true"}, {"requestFocusEnabled", Res.getString(160), "", "", null, "true"}, {"toolTipText", Res.getString(161), "", ""}, {"borderPainted", Res.getString(48), "", ""}, {"selectionModel", Res.getString(51), "", "", null, "true"}, {"invoker", Res.getString(49), "", "", null, "true"}, {"lightWeightPopupEnabled", Res.getString(50), "", "", null, "true"}};
   }
}
