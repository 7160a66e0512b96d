/*
 * Supplies bean metadata for javax.swing.JMenuBar through fields inherited from BasicBeanInfo. The
 * constructor sets the bean class and the property rows but sets no named attributes.
 * getDefaultIconResource builds an icon path from the simple class name. The class is found by
 * name once and cached statically for later instances.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JMenuBarBeanInfo
  extends BasicBeanInfo
  implements Serializable
{
  /**
   * Null until the first constructor stores JMenuBar here; every later instance reuses it.
   */
  static Class jMenuBarClass;
  
  public JMenuBarBeanInfo()
  {
    beanClass = (jMenuBarClass == null ? JMenuBarBeanInfo.jMenuBarClass = JMenuBarBeanInfo.classForName("javax.swing.JMenuBar") : JMenuBarBeanInfo.jMenuBarClass);
    
    // Each row has a property name and a Res text chosen by number; the name row uses "name", and
    // the selectionModel row uses an empty string. Two empty strings follow, and some rows end
    // with an editor name or null plus flags, for four to seven entries.
    propertyDescriptors = new String[][] { { "background", Res.getString(132), "", "" }, { "componentOrientation", Res.getString(136), "", "", null, "false", "true" }, { "cursor", Res.getString(137), "", "", null, "false", "true" }, { "dropTarget", Res.getString(140), "", "", null, "false", "true" }, { "enabled", Res.getString(141), "", "" }, { "font", Res.getString(142), "", "" }, { "foreground", Res.getString(143), "", "" }, { "locale", Res.getString(145), "", "", null, "false", "true" }, { "name", "name", "", "", null, "false", "true" }, { "visible", Res.getString(162), "", "", null, "false", "true" }, { "alignmentX", Res.getString(129), "", "", null, "true" }, { "alignmentY", Res.getString(130), "", "", null, "true" }, { "autoscrolls", Res.getString(131), "", "", null, "false", "true" }, { "border", Res.getString(133), "", "", null, "true" }, { "debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" }, { "doubleBuffered", Res.getString(139), "", "", null, "true" }, { "maximumSize", Res.getString(146), "", "", null, "false", "true" }, { "minimumSize", Res.getString(147), "", "", null, "false", "true" }, { "nextFocusableComponent", Res.getString(149), "", "", null, "false", "true" }, { "opaque", Res.getString(150), "", "", null, "true" }, { "preferredSize", Res.getString(159), "", "", null, "false", "true" }, { "requestFocusEnabled", Res.getString(160), "", "", null, "true" }, { "toolTipText", Res.getString(161), "", "" }, { "borderPainted", Res.getString(46), "", "" }, { "margin", Res.getString(47), "", "" }, { "selectionModel", "", "", "", null, "false", "true" } };
  }
  
  /**
   * Rethrows a failed lookup as NoClassDefFoundError, keeping its message.
   */
  static Class classForName(String name)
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
  
  protected String getDefaultIconResource(int iconType)
  {
    // "javax.swing.JMenuBar" loses everything up to its last dot, leaving "JMenuBar", so
    // ICON_MONO_16x16 gives "beaninfo/images/JMenuBarMono16.gif".
    String iconName = "beaninfo/images/" + beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1);
    // Any other value yields "beaninfo/images/JMenuBar.gif".
    switch (iconType)
    {
    case BeanInfo.ICON_COLOR_16x16:
      iconName = iconName + "Color16";
      break;
    case BeanInfo.ICON_COLOR_32x32:
      iconName = iconName + "Color32";
      break;
    case BeanInfo.ICON_MONO_16x16:
      iconName = iconName + "Mono16";
      break;
    case BeanInfo.ICON_MONO_32x32:
      iconName = iconName + "Mono32";
    }
    iconName = iconName + ".gif";
    return iconName;
  }
}
