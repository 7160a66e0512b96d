/*
 * Provides builder-tool metadata for JProgressBar, including a fixed list of choices for its
 * orientation property. The constructor loads and caches the JProgressBar class, sets beanClass,
 * marks it as not a container, and fills the per-property attributes and descriptor rows that
 * BasicBeanInfo reads. getDefaultIconResource derives a GIF path under beaninfo/images from the
 * simple class name.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JProgressBarBeanInfo extends BasicBeanInfo implements Serializable {
   
   /**
    * Caches the JProgressBar class across instances. It is null until the first constructor call.
    */
   static Class jProgressBarClass;

   // This method is used to load classes by the methods in this BeanInfo.
   static Class classForName(String classname) {
      try {
         return Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // The checked exception is turned into NoClassDefFoundError with the same message, so no
         // throws clause is needed.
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
      // For javax.swing.JProgressBar, the last dot is at index 11 and the simple name is
      // JProgressBar. A 16x16 color request gives beaninfo/images/JProgressBarColor16.gif.
      className = beanClass.getName();
      int dotPos = className.lastIndexOf('.');
      className = className.substring(dotPos+1);
      String iconName = "beaninfo/images/" +  className;
   
      // An unknown iconKind adds no suffix and yields beaninfo/images/JProgressBar.gif.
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

   public JProgressBarBeanInfo() {
      // Loads the class only on the first construction.
      beanClass = jProgressBarClass == null ? (jProgressBarClass = classForName("javax.swing.JProgressBar")) : jProgressBarClass;

      // isContainer is FALSE, the only named attribute.
      namedAttributes = new Object[][]{{"isContainer", Boolean.FALSE}};
      // The single attribute row lists choices as triples: a display label, the Integer value of
      // the JProgressBar constant, and the Java source text for that constant. For example,
      // VERTICAL is paired with JProgressBar.VERTICAL. This row sits at index 0, the same index as
      // the orientation row in propertyDescriptors.
      propertyDescriptorAttributes = new Object[][]{{"enumerationValues", new Object[]{"VERTICAL", new Integer(JProgressBar.VERTICAL), "JProgressBar.VERTICAL", "HORIZONTAL", new Integer(JProgressBar.HORIZONTAL), "JProgressBar.HORIZONTAL"}}};
      // orientation comes first, ahead of the shared component rows, which lines it up with the
      // enumeration row above. Each row is the property name, the display label, two empty
      // accessor columns, and optionally an editor class or null plus "true"/"false" flags. The
      // rows from maximum to stringPainted are specific to progress bars.
      propertyDescriptors = new String[][]{{"orientation", Res.getString(155), "", ""}, {"background", Res.getString(132), "", ""}, {"componentOrientation", Res.getString(136), "", "", null, "false", "true"}, {"cursor", Res.getString(137), "", "", null, "false", "true"}, {"dropTarget", Res.getString(140), "", "", null, "false", "true"}, {"enabled", Res.getString(141), "", ""}, {"font", Res.getString(142), "", ""}, {"foreground", Res.getString(143), "", ""}, {"locale", Res.getString(145), "", "", null, "false", "true"}, {"name", "name", "", "", null, "false", "true"}, {"visible", Res.getString(162), "", "", null, "false", "true"}, {"alignmentX", Res.getString(129), "", "", null, "true"}, {"alignmentY", Res.getString(130), "", "", null, "true"}, {"autoscrolls", Res.getString(131), "", "", null, "false", "true"}, {"border", Res.getString(133), "", "", null, "true"}, {"debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"}, {"doubleBuffered", Res.getString(139), "", "", null, "true"}, {"maximumSize", Res.getString(146), "", ""}, {"minimumSize", Res.getString(147), "", ""}, {"nextFocusableComponent", Res.getString(149), "", ""}, {"opaque", Res.getString(150), "", "", null, "true"}, {"preferredSize", Res.getString(159), "", ""}, {"requestFocusEnabled", Res.getString(160), "", "", null, "true"}, {"toolTipText", Res.getString(161), "", ""}, {"maximum", Res.getString(152), "", ""}, {"minimum", Res.getString(153), "", ""}, {"model", Res.getString(154), "", "", null, "true"}, {"string", Res.getString(156), "", ""}, {"value", Res.getString(158), "", ""}, {"borderPainted", Res.getString(151), "", ""}, {"stringPainted", Res.getString(157), "", ""}};
   }
}
