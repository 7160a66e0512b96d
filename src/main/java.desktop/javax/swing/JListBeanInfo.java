/*
 * Supplies bean metadata for javax.swing.JList through fields inherited from BasicBeanInfo. The
 * constructor sets the bean class, the isContainer attribute and the property rows, and
 * getDefaultIconResource maps an icon kind to a GIF path. The class lookup by name is cached in a
 * static field, so only the first construction performs it.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JListBeanInfo
  extends BasicBeanInfo
  implements Serializable
{
  /**
   * Shared across instances. The first constructor fills it, and a null value means no instance
   * has been built yet.
   */
  static Class jListClass;
  
  public JListBeanInfo()
  {
    beanClass = (jListClass == null ? JListBeanInfo.jListClass = JListBeanInfo.classForName("javax.swing.JList") : JListBeanInfo.jListClass);
    
    namedAttributes = new Object[][] { { "isContainer", Boolean.FALSE } };
    
    // Rows begin with a property name and a Res text picked by number, then two empty strings.
    // Optional trailing entries give an editor class name or null and "true"/"false" flags, for
    // four to seven entries per row. No row here names the name property.
    propertyDescriptors = new String[][] { { "background", Res.getString(132), "", "" }, { "componentOrientation", Res.getString(136), "", "", null, "false", "true" }, { "cursor", Res.getString(137), "", "", null, "false", "true" }, { "dropTarget", Res.getString(140), "", "", null, "false", "true" }, { "enabled", Res.getString(141), "", "" }, { "font", Res.getString(142), "", "" }, { "foreground", Res.getString(143), "", "" }, { "locale", Res.getString(145), "", "", null, "false", "true" }, { "visible", Res.getString(162), "", "", null, "false", "true" }, { "alignmentX", Res.getString(129), "", "", null, "true" }, { "alignmentY", Res.getString(130), "", "", null, "true" }, { "autoscrolls", Res.getString(131), "", "", null, "true" }, { "border", Res.getString(133), "", "" }, { "debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" }, { "doubleBuffered", Res.getString(139), "", "", null, "true" }, { "maximumSize", Res.getString(146), "", "" }, { "minimumSize", Res.getString(147), "", "" }, { "nextFocusableComponent", Res.getString(149), "", "" }, { "opaque", Res.getString(150), "", "", null, "true" }, { "preferredSize", Res.getString(159), "", "" }, { "requestFocusEnabled", Res.getString(160), "", "", null, "true" }, { "toolTipText", Res.getString(161), "", "" }, { "cellRenderer", Res.getString(37), "", "", null, "true" }, { "fixedCellHeight", Res.getString(34), "", "" }, { "fixedCellWidth", Res.getString(35), "", "" }, { "model", Res.getString(148), "", "" }, { "prototypeCellValue", Res.getString(36), "", "" }, { "selectedIndex", Res.getString(40), "", "" }, { "selectionBackground", Res.getString(38), "", "" }, { "selectionForeground", Res.getString(39), "", "" }, { "selectionMode", Res.getString(42), "", "", "com.borland.jbuilder.cmt.editors.ListSelectionModeEditor" }, { "selectionModel", Res.getString(43), "", "", null, "true" }, { "visibleRowCount", Res.getString(45), "", "" } };
  }
  
  /**
   * Turns ClassNotFoundException into NoClassDefFoundError with the same message, which needs no
   * throws clause on the constructor.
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
    // For "javax.swing.JList" the last dot is at index 11, so the base is "JList", and
    // ICON_COLOR_32x32 gives "beaninfo/images/JListColor32.gif".
    String iconName = "beaninfo/images/" + beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1);
    // Unknown codes give "beaninfo/images/JList.gif".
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
