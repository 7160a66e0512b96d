/*
 * Describes JToolBar to BasicBeanInfo. The constructor resolves and caches the JToolBar class,
 * stores an attribute table whose only entry lists the horizontal and vertical orientations as
 * enumeration choices, and fills the property rows. getDefaultIconResource depends on the stored
 * class for its name prefix.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JToolBarBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Cached Class, shared across instances and set by the first constructor call.
   */
  static Class jToolBarClass;


  /**
   * Class.forName failures turn into NoClassDefFoundError here, so the constructor needs no throws
   * clause.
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
   * For ICON_COLOR_32x32, javax.swing.JToolBar becomes beaninfo/images/JToolBarColor32.gif.
   */
  protected String getDefaultIconResource(int iconType) {
    final int COLOR_16x16 = BeanInfo.ICON_COLOR_16x16;
    final int MONO_16x16  = BeanInfo.ICON_MONO_16x16;
    final int COLOR_32x32 = BeanInfo.ICON_COLOR_32x32;
    final int MONO_32x32  = BeanInfo.ICON_MONO_32x32;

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
    return iconName.concat(".gif");
  }

  public JToolBarBeanInfo() {
    beanClass = (jToolBarClass == null) ? (jToolBarClass = classForName("javax.swing.JToolBar")) : jToolBarClass;
    // Unlike the split-pane and tabbed-pane tables, this one holds no lateSetting entry, only the
    // orientation triples of label, boxed constant and source text.
    propertyDescriptorAttributes= new Object[][] {
{"enumerationValues",
new Object[] {
"HORIZONTAL", new Integer( JToolBar.HORIZONTAL ), "JToolBar.HORIZONTAL" ,
"VERTICAL", new Integer( JToolBar.VERTICAL ), "JToolBar.VERTICAL"
                  }
                }
}
;
    // The enabled row uses a literal English description instead of a Res lookup. The maximumSize,
    // minimumSize, nextFocusableComponent and preferredSize rows carry "false","true" flags here,
    // where the other descriptors give them none.
    propertyDescriptors = new String[][] {
                  { "orientation", Res.getString(111), "", "" },
  { "background", Res.getString(132), "", "" },
  { "componentOrientation", Res.getString(136), "", "", null, "false", "true" },
  { "cursor", Res.getString(137), "", "", null, "false", "true" },
  { "dropTarget", Res.getString(140), "", "", null, "false", "true" },
  { "enabled", "enable or disable component", "", "" },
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
  { "maximumSize", Res.getString(146), "", "", null, "false", "true" },
  { "minimumSize", Res.getString(147), "", "", null, "false", "true" },
  { "nextFocusableComponent", Res.getString(149), "", "", null, "false", "true" },
  { "opaque", Res.getString(150), "", "", null, "true" },
  { "preferredSize", Res.getString(159), "", "", null, "false", "true" },
  { "requestFocusEnabled", Res.getString(160), "", "", null, "true" },
  { "toolTipText", Res.getString(161), "", "" },
                  { "borderPainted", Res.getString(108), "", "", null, "true" },
                  { "margin", Res.getString(110), "", "", null, "true" },
                  { "floatable", Res.getString(109), "", "" },
                   };
  }


}
