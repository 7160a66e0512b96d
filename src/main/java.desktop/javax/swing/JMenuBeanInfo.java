/*
 * Describes the JMenu component to a JavaBeans builder tool by filling tables that the
 * BasicBeanInfo base class reads. The constructor loads and caches the JMenu class in a static
 * field, then sets beanClass, the named attributes and one row per exposed property.
 * getDefaultIconResource builds its icon path from beanClass, so it relies on the constructor
 * having set that field. Most property labels come from Res.getString lookups by index; a few are
 * literal strings.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class JMenuBeanInfo extends BasicBeanInfo implements Serializable {
   
   /**
    * Holds the loaded JMenu class for all instances. It stays null until the first constructor
    * call and is reused after that.
    */
   static Class jMenuClass;

   // This method is used to load classes by the methods in this BeanInfo.
   static Class classForName(String classname) {
      try {
         return Class.forName(classname);
      } catch (ClassNotFoundException e) {
         // ClassNotFoundException is checked, so it is rethrown as the unchecked
         // NoClassDefFoundError with the same message. This lets the constructor call this method
         // without a throws clause.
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
      // Reduces beanClass to its simple name. For javax.swing.JMenu, lastIndexOf('.') is 11 and
      // substring(12) gives JMenu, so the base path is beaninfo/images/JMenu. With no dot the
      // index is -1, and substring(0) keeps the whole name.
      className = beanClass.getName();
      int dotPos = className.lastIndexOf('.');
      className = className.substring(dotPos+1);
      String iconName = "beaninfo/images/" +  className;
   
      // Each of the four standard BeanInfo icon kinds appends its own suffix. Any other value
      // matches no case, so only .gif is added, giving beaninfo/images/JMenu.gif.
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
   
      // A 16x16 color request therefore yields beaninfo/images/JMenuColor16.gif.
      iconName += ".gif";
      return iconName;
   }

   public JMenuBeanInfo() {
      // Loads the class only while the static cache is null, storing it in the same expression so
      // that later instances skip Class.forName.
      beanClass = jMenuClass == null ? (jMenuClass = classForName("javax.swing.JMenu")) : jMenuClass;

      // Sets isContainer to FALSE, the only named attribute given for JMenu.
      namedAttributes = new Object[][]{{"isContainer", Boolean.FALSE}};
      // Each row holds the property name, its display label and two accessor-name columns, which
      // are empty except for armed (isArmed, setArmed). Longer rows add an editor class name or
      // null and then "true"/"false" flag strings. The mnemonic row ends with int.class. Unlike
      // the JMenuItem table, this one lists delay, gives model and selected two "true" flags, and
      // has no accelerator row.
      propertyDescriptors = new String[][]{{"background", Res.getString(132), "", ""}, {"componentOrientation", Res.getString(136), "", "", null, "false", "true"}, {"cursor", "cursor", "", "", null, "false", "true"}, {"dropTarget", Res.getString(140), "", "", null, "false", "true"}, {"enabled", Res.getString(141), "", ""}, {"font", Res.getString(142), "", ""}, {"foreground", Res.getString(143), "", ""}, {"locale", "locale", "", "", null, "false", "true"}, {"name", "name", "", "", null, "false", "true"}, {"visible", Res.getString(162), "", "", null, "false", "true"}, {"alignmentX", Res.getString(129), "", "", null, "true"}, {"alignmentY", Res.getString(130), "", "", null, "true"}, {"autoscrolls", Res.getString(131), "", "", null, "false", "true"}, {"border", Res.getString(133), "", "", null, "true"}, {"debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true"}, {"doubleBuffered", Res.getString(139), "", "", null, "true"}, {"maximumSize", Res.getString(146), "", ""}, {"minimumSize", Res.getString(147), "", ""}, {"nextFocusableComponent", Res.getString(149), "", ""}, {"opaque", Res.getString(150), "", "", null, "true"}, {"preferredSize", Res.getString(159), "", ""}, {"requestFocusEnabled", Res.getString(160), "", "", null, "true"}, {"toolTipText", Res.getString(161), "", ""}, {"actionCommand", Res.getString(2), "", ""}, {"borderPainted", Res.getString(134), "", "", null, "true"}, {"contentAreaFilled", Res.getString(3), "", "", null, "true"}, {"disabledIcon", Res.getString(4), "", ""}, {"disabledSelectedIcon", Res.getString(15), "", ""}, {"focusPainted", Res.getString(5), "", ""}, {"horizontalAlignment", Res.getString(6), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"}, {"horizontalTextPosition", Res.getString(7), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"}, {"icon", Res.getString(8), "", ""}, {"margin", Res.getString(9), "", ""}, {"mnemonic", Res.getString(10), "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class"}, {"model", Res.getString(148), "", "", null, "true", "true"}, {"pressedIcon", Res.getString(11), "", ""}, {"rolloverEnabled", Res.getString(12), "", ""}, {"rolloverIcon", Res.getString(13), "", ""}, {"rolloverSelectedIcon", Res.getString(14), "", ""}, {"selected", Res.getString(16), "", "", null, "true", "true"}, {"selectedIcon", Res.getString(17), "", ""}, {"text", Res.getString(18), "", ""}, {"verticalAlignment", Res.getString(19), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"}, {"verticalTextPosition", Res.getString(20), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"}, {"armed", Res.getString(126), "isArmed", "setArmed"}, {"delay", Res.getString(127), "", "", null, "true"}};
   }
}
