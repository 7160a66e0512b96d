/*
 * Supplies JavaBeans metadata for JSplitPane by filling fields inherited from BasicBeanInfo. The
 * constructor resolves the bean class by name, caches it in a static field, and then stores two
 * tables: an attribute table that lists the split orientations as enumeration choices, and a list
 * of property rows. getDefaultIconResource builds its path from beanClass, so it relies on the
 * constructor having stored that class first.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JSplitPaneBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Shared by every instance and null until the first constructor call fills it; later instances
   * reuse the cached Class without another lookup.
   */
  static Class jSplitPaneClass;


  /**
   * Wraps the checked ClassNotFoundException in a NoClassDefFoundError with the same message, so
   * the constructor can look its class up by name without declaring a checked exception.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
      throw  new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * The path is the simple class name plus a size and colour suffix. For ICON_COLOR_16x16,
   * javax.swing.JSplitPane becomes beaninfo/images/JSplitPaneColor16.gif.
   */
  protected String getDefaultIconResource(int iconType) {
    // The constants are copied into final locals that are initialised with constants, so they stay
    // compile-time constants and can be used as case labels.
    final int COLOR_16x16 = BeanInfo.ICON_COLOR_16x16;
    final int MONO_16x16  = BeanInfo.ICON_MONO_16x16;
    final int COLOR_32x32 = BeanInfo.ICON_COLOR_32x32;
    final int MONO_32x32  = BeanInfo.ICON_MONO_32x32;

    // lastIndexOf returns -1 when the name has no dot, and adding one then keeps the whole name.
    String iconName = "beaninfo/images/".concat((beanClass.getName().substring( beanClass.getName().lastIndexOf('.') + 1)) );
    switch (iconType)
    {
      case COLOR_16x16:
        iconName = iconName.concat("Color16"); break;
      case COLOR_32x32:
        iconName = iconName.concat("Color32"); break;
      case MONO_16x16:
        iconName = iconName.concat("Mono16"); break;
      case MONO_32x32:
        iconName = iconName.concat("Mono32"); break;
    }
    // An iconType that matches no case gets no suffix, giving beaninfo/images/JSplitPane.gif.
    return iconName.concat(".gif");
  }

  public JSplitPaneBeanInfo() {
    beanClass = (jSplitPaneClass == null) ? (jSplitPaneClass = classForName("javax.swing.JSplitPane")) : jSplitPaneClass;
    // Each enumerationValues entry is a triple of display label, boxed Integer value and the Java
    // source text for that constant, with one triple per split orientation.
    propertyDescriptorAttributes= new Object[][] {
  { "lateSetting", "true" },
{"enumerationValues",
new Object[] {
"VERTICAL_SPLIT", new Integer( JSplitPane.VERTICAL_SPLIT ), "JSplitPane.VERTICAL_SPLIT" ,
"HORIZONTAL_SPLIT", new Integer( JSplitPane.HORIZONTAL_SPLIT ), "JSplitPane.HORIZONTAL_SPLIT"
                  }
                }
}
;
    // Each row begins with the property name, a description, and getter and setter names. Only
    // continuousLayout fills the accessor slots. Longer rows add a null or an editor class name
    // and then string flags, and dividerLocation carries an eighth entry, int.class.
    propertyDescriptors = new String[][] {
                  { "dividerLocation", Res.getString(62), "", "", null, null, null, "int.class" },
                  { "orientation", Res.getString(67), "", "" },
  { "background", Res.getString(132), "", "" },
  { "componentOrientation", Res.getString(136), "", "", null, "false", "true" },
  { "cursor", Res.getString(137), "", "", null, "false", "true" },
  { "dropTarget", Res.getString(140), "", "", null, "false", "true" },
  { "enabled", Res.getString(141), "", "" },
  { "font", Res.getString(142), "", "" },
  { "foreground", Res.getString(143), "", "" },
  { "locale", Res.getString(145), "", "", null, "false", "true" },
  { "name", "name", "", "", null, "false", "true" },
  { "visible", Res.getString(162), "", "", null, "false", "true" },
  { "alignmentX", Res.getString(129), "", "", null, "true" },
  { "alignmentY", Res.getString(130), "", "", null, "true" },
  { "autoscrolls", Res.getString(131), "", "", null, "false", "true" },
  { "border", Res.getString(133), "", "", null, "true" },
  { "debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" },
  { "doubleBuffered", Res.getString(139), "", "", null, "true" },
  { "maximumSize", Res.getString(146), "", "" },
  { "minimumSize", Res.getString(147), "", "" },
  { "nextFocusableComponent", Res.getString(149), "", "" },
  { "opaque", Res.getString(150), "", "", null, "true" },
  { "preferredSize", Res.getString(159), "", "" },
  { "requestFocusEnabled", Res.getString(160), "", "", null, "true" },
  { "toolTipText", Res.getString(161), "", "" },
                  { "bottomComponent", Res.getString(60), "", "" },
                  { "continuousLayout", Res.getString(61), "isContinuousLayout", "setContinuousLayout" },
                  { "dividerSize", Res.getString(63), "", "" },
                  { "lastDividerLocation", Res.getString(64), "", "" },
                  { "leftComponent", Res.getString(65), "", "" },
                  { "oneTouchExpandable", Res.getString(66), "", "" },
                  { "rightComponent", Res.getString(68), "", "" },
                  { "topComponent", Res.getString(69), "", "" },
                   };
  }


}
