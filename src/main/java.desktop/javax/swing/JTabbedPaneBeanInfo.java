/*
 * Describes JTabbedPane's bean properties through the fields inherited from BasicBeanInfo. The
 * constructor resolves and caches the JTabbedPane class. It then fills an attribute table of
 * lateSetting entries and the four tab placements, and a property table with selection, placement
 * and model rows around the common component rows. The icon method derives its resource name from
 * the class the constructor stores.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JTabbedPaneBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * The constructor's ternary assigns this on first use and only reads it afterwards.
   */
  static Class jTabbedPaneClass;


  /**
   * An unknown name surfaces here as an Error rather than a checked exception, so construction
   * stops with NoClassDefFoundError.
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
   * For ICON_MONO_32x32 the result is beaninfo/images/JTabbedPaneMono32.gif. The prefix comes from
   * beanClass, not from this descriptor's own class name.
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

  public JTabbedPaneBeanInfo() {
    beanClass = (jTabbedPaneClass == null) ? (jTabbedPaneClass = classForName("javax.swing.JTabbedPane")) : jTabbedPaneClass;
    // The placement triples pair a label with the boxed JTabbedPane constant and the source text
    // that names that constant, in the order TOP, LEFT, BOTTOM, RIGHT.
    propertyDescriptorAttributes= new Object[][] {
    {"lateSetting" , new Boolean(true) }                  ,
  { "lateSetting", "true" },
{"enumerationValues",
new Object[] {
"TOP", new Integer( JTabbedPane.TOP ), "JTabbedPane.TOP" ,
"LEFT", new Integer( JTabbedPane.LEFT ), "JTabbedPane.LEFT" ,
"BOTTOM", new Integer( JTabbedPane.BOTTOM ), "JTabbedPane.BOTTOM" ,
"RIGHT", new Integer( JTabbedPane.RIGHT ), "JTabbedPane.RIGHT"
                  }
                }
}
;
    // The common component rows from background through toolTipText match the split-pane list,
    // flags included. Only the three leading rows and the final model row are specific to tabbed
    // panes.
    propertyDescriptors = new String[][] {
                  { "selectedIndex", Res.getString(71), "", "" },
                  { "selectedComponent", Res.getString(70), "", "" },
                  { "tabPlacement", Res.getString(73), "", "" },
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
                  { "model", Res.getString(72), "", "" },
                   };
  }


}
