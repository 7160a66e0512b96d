/*
 * Supplies builder-tool metadata for JMenuItem through the tables that BasicBeanInfo reads. The
 * constructor resolves the JMenuItem class once into a static cache, assigns it to beanClass, and
 * then fills the named attributes and property rows. getDefaultIconResource derives the icon file
 * name from beanClass, so it depends on the constructor having run. The layout matches the JMenu
 * metadata in this package, with a few different property rows.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JMenuItemBeanInfo extends BasicBeanInfo implements Serializable {
   
   /**
    * Shared cache of the JMenuItem Class object. It is null until the first instance is built.
    */
   static Class jMenuItemClass;

   // This method is used to load classes by the methods in this BeanInfo.
   static Class classForName(String classname) {
      try {
         return Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // Converts the checked lookup failure into an Error that keeps the original message, so
         // callers need no throws clause.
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
      // Strips the package from the bean class name. For javax.swing.JMenuItem, the last dot is at
      // index 11, so the simple name is JMenuItem and the base path is beaninfo/images/JMenuItem.
      className = beanClass.getName();
      int dotPos = className.lastIndexOf('.');
      className = className.substring(dotPos+1);
      String iconName = "beaninfo/images/" +  className;
   
      // An unrecognized iconKind adds no suffix, so the result falls back to
      // beaninfo/images/JMenuItem.gif.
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
   
      // For example, ICON_MONO_32x32 gives beaninfo/images/JMenuItemMono32.gif.
      iconName += ".gif";
      return iconName;
   }

   public JMenuItemBeanInfo() {
      // Calls Class.forName only on the first construction. After that the cached class is reused.
      beanClass = jMenuItemClass == null ? (jMenuItemClass = classForName("javax.swing.JMenuItem")) : jMenuItemClass;

      // isContainer is FALSE, the only named attribute set here.
      namedAttributes = new Object[][]{{"isContainer", Boolean.FALSE}};
      // Row columns are the property name, the display label, and getter and setter names; only
      // armed fills the accessor columns, with isArmed and setArmed. Optional columns follow: an
      // editor class name or null, and "true"/"false" flag strings. The mnemonic row ends with
      // int.class. Compared with the JMenu table, model and selected carry fewer flags here, there
      // is no delay row, and accelerator is added last.
      propertyDescriptors = new String[][]{{"background", Res.getString(132), "", ""}, {"componentOrientation", Res.getString(136), "", "", null, "false", "true"}, {"cursor", "cursor", "", "", null, "false", "true"}, {"dropTarget", Res.getString(140), "", "", null, "false", "true"}, {"enabled", Res.getString(141), "", ""}, {"font", Res.getString(142), "", ""}, {"foreground", Res.getString(143), "", ""}, {"locale", "locale", "", "", null, "false", "true"}, {"name", "name", "", "", null, "false", "true"}, {"visible", Res.getString(162), "", "", null, "false", "true"}, {"alignmentX", Res.getString(129), "", "", null, "true"}, {"alignmentY", Res.getString(130), "", "", null, "true"}, {"autoscrolls", Res.getString(131), "", "", null, "false", "true"}, {"border", Res.getString(133), "", "", null, "true"}, {"debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"}, {"doubleBuffered", Res.getString(139), "", "", null, "true"}, {"maximumSize", Res.getString(146), "", ""}, {"minimumSize", Res.getString(147), "", ""}, {"nextFocusableComponent", Res.getString(149), "", ""}, {"opaque", Res.getString(150), "", "", null, "true"}, {"preferredSize", Res.getString(159), "", ""}, {"requestFocusEnabled", Res.getString(160), "", "", null, "true"}, {"toolTipText", Res.getString(161), "", ""}, {"actionCommand", Res.getString(2), "", ""}, {"borderPainted", Res.getString(134), "", "", null, "true"}, {"contentAreaFilled", Res.getString(3), "", "", null, "true"}, {"disabledIcon", Res.getString(4), "", ""}, {"disabledSelectedIcon", Res.getString(15), "", ""}, {"focusPainted", Res.getString(5), "", ""}, {"horizontalAlignment", Res.getString(6), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"}, {"horizontalTextPosition", Res.getString(7), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"}, {"icon", Res.getString(8), "", ""}, {"margin", Res.getString(9), "", ""}, {"mnemonic", Res.getString(10), "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"}, {"model", Res.getString(148), "", "", null, "true"}, {"pressedIcon", Res.getString(11), "", ""}, {"rolloverEnabled", Res.getString(12), "", ""}, {"rolloverIcon", Res.getString(13), "", ""}, {"rolloverSelectedIcon", Res.getString(14), "", ""}, {"selected", Res.getString(16), "", ""}, {"selectedIcon", Res.getString(17), "", ""}, {"text", Res.getString(18), "", ""}, {"verticalAlignment", Res.getString(19), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"}, {"verticalTextPosition", Res.getString(20), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"}, {"armed", Res.getString(126), "isArmed", "setArmed"}, {"accelerator", Res.getString(21), "", ""}};
   }
}
