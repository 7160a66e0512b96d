/*
 * Supplies builder-tool metadata for JScrollPane. It marks the scroll pane as a container whose
 * children go through getViewport, and it offers fixed choices for the two scroll-bar policy
 * properties. The constructor loads and caches the class, sets beanClass, and fills
 * namedAttributes, propertyDescriptors and propertyDescriptorAttributes for BasicBeanInfo to read.
 * getDefaultIconResource derives a GIF path from the simple class name.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JScrollPaneBeanInfo extends BasicBeanInfo implements Serializable {
   
   /**
    * Static cache for the JScrollPane class, filled on first construction.
    */
   static Class jScrollPaneClass;

   // This method is used to load classes by the methods in this BeanInfo.
   static Class classForName(String classname) {
      try {
         return Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // Converts the checked ClassNotFoundException into NoClassDefFoundError, keeping the
         // message.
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
      // javax.swing.JScrollPane has its last dot at index 11, so the base path is
      // beaninfo/images/JScrollPane. A 32x32 mono request gives
      // beaninfo/images/JScrollPaneMono32.gif.
      className = beanClass.getName();
      int dotPos = className.lastIndexOf('.');
      className = className.substring(dotPos+1);
      String iconName = "beaninfo/images/" +  className;
   
      // Any iconKind other than the four BeanInfo constants yields
      // beaninfo/images/JScrollPane.gif.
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

   public JScrollPaneBeanInfo() {
      // Runs Class.forName only while the cache is null.
      beanClass = jScrollPaneClass == null ? (jScrollPaneClass = classForName("javax.swing.JScrollPane")) : jScrollPaneClass;

      // Unlike the other tables here, isContainer is TRUE, and containerDelegate names the
      // JScrollPane method getViewport.
      namedAttributes = new Object[][]{{"isContainer", Boolean.TRUE}, {"containerDelegate", "getViewport"}};
      // The two scroll-bar policy rows come first, at indexes 0 and 1, in horizontal-then-vertical
      // order. The rows for the scroll bars, headers and viewport follow, and then the shared
      // component rows. In this table autoscrolls has a single "true" flag instead of
      // "false","true".
      propertyDescriptors = new String[][]{{"horizontalScrollBarPolicy", Res.getString(54), "", ""}, {"verticalScrollBarPolicy", Res.getString(57), "", ""}, {"horizontalScrollBar", Res.getString(53), "", ""}, {"verticalScrollBar", Res.getString(56), "", ""}, {"rowHeader", Res.getString(55), "", ""}, {"viewport", Res.getString(58), "", ""}, {"viewportBorder", Res.getString(59), "", ""}, {"columnHeader", Res.getString(52), "", ""}, {"background", Res.getString(132), "", ""}, {"componentOrientation", Res.getString(136), "", "", null, "false", "true"}, {"cursor", Res.getString(137), "", "", null, "false", "true"}, {"dropTarget", Res.getString(140), "", "", null, "false", "true"}, {"enabled", Res.getString(141), "", ""}, {"font", Res.getString(142), "", ""}, {"foreground", Res.getString(143), "", ""}, {"locale", Res.getString(145), "", "", null, "false", "true"}, {"name", "name", "", "", null, "false", "true"}, {"visible", Res.getString(162), "", "", null, "false", "true"}, {"alignmentX", Res.getString(129), "", "", null, "true"}, {"alignmentY", Res.getString(130), "", "", null, "true"}, {"autoscrolls", Res.getString(131), "", "", null, "true"}, {"border", Res.getString(133), "", "", null, "true"}, {"debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"}, {"doubleBuffered", Res.getString(139), "", "", null, "true"}, {"maximumSize", Res.getString(146), "", ""}, {"minimumSize", Res.getString(147), "", ""}, {"nextFocusableComponent", Res.getString(149), "", ""}, {"opaque", Res.getString(150), "", "", null, "true"}, {"preferredSize", Res.getString(159), "", ""}, {"requestFocusEnabled", Res.getString(160), "", "", null, "true"}, {"toolTipText", Res.getString(161), "", ""}};
      // Two attribute rows line up by index with the first two descriptor rows: horizontal policy,
      // then vertical. Each lists triples of a label, the Integer value of a ScrollPaneConstants
      // policy, and the source expression written through JScrollPane, which inherits those
      // constants by implementing ScrollPaneConstants. For example, NEVER maps to
      // HORIZONTAL_SCROLLBAR_NEVER.
      propertyDescriptorAttributes = new Object[][]{{"enumerationValues", new Object[]{"AS_NEEDED", new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), "JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED", "NEVER", new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER), "JScrollPane.HORIZONTAL_SCROLLBAR_NEVER", "ALWAYS", new Integer(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS), "JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS"}}, {"enumerationValues", new Object[]{"AS_NEEDED", new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED), "JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED", "NEVER", new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER), "JScrollPane.VERTICAL_SCROLLBAR_NEVER", "ALWAYS", new Integer(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS), "JScrollPane.VERTICAL_SCROLLBAR_ALWAYS"}}};
   }
}
