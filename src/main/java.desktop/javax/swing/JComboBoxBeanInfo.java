/*
 * Supplies bean metadata for javax.swing.JComboBox by filling fields inherited from BasicBeanInfo.
 * The constructor sets the bean class, one named attribute and a table of property rows, and
 * getDefaultIconResource builds an image path for a requested icon kind. The class is found by
 * name once and then kept in a static field that all instances share.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JComboBoxBeanInfo
  extends BasicBeanInfo
  implements Serializable
{
  /**
   * Starts null; the first constructor call stores the looked-up class here, and later calls reuse
   * it without another lookup by name.
   */
  static Class jComboBoxClass;
  
  public JComboBoxBeanInfo()
  {
    beanClass = (jComboBoxClass == null ? JComboBoxBeanInfo.jComboBoxClass = JComboBoxBeanInfo.classForName("javax.swing.JComboBox") : JComboBoxBeanInfo.jComboBoxClass);
    
    namedAttributes = new Object[][] { { "isContainer", Boolean.FALSE } };
    
    // Each row starts with a property name and a Res text picked by number, except the name row,
    // which uses the literal "name". Two empty strings follow, and some rows add an editor class
    // name or null and then "true"/"false" flags, so rows run from four to seven entries.
    propertyDescriptors = new String[][] { { "background", Res.getString(132), "", "" }, { "componentOrientation", Res.getString(136), "", "", null, "true", "true" }, { "cursor", Res.getString(137), "", "", null, "false", "true" }, { "dropTarget", Res.getString(140), "", "", null, "false", "true" }, { "enabled", Res.getString(141), "", "" }, { "font", Res.getString(142), "", "" }, { "foreground", Res.getString(143), "", "" }, { "locale", Res.getString(145), "", "", null, "false", "true" }, { "name", "name", "", "", null, "false", "true" }, { "visible", Res.getString(162), "", "", null, "false", "true" }, { "alignmentX", Res.getString(129), "", "", null, "true" }, { "alignmentY", Res.getString(130), "", "", null, "true" }, { "autoscrolls", Res.getString(131), "", "", null, "true" }, { "border", Res.getString(133), "", "" }, { "debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" }, { "doubleBuffered", Res.getString(139), "", "", null, "true" }, { "maximumSize", Res.getString(146), "", "" }, { "minimumSize", Res.getString(147), "", "" }, { "nextFocusableComponent", Res.getString(149), "", "" }, { "opaque", Res.getString(150), "", "", null, "true" }, { "preferredSize", Res.getString(159), "", "" }, { "requestFocusEnabled", Res.getString(160), "", "", null, "true" }, { "toolTipText", Res.getString(161), "", "" }, { "actionCommand", Res.getString(2), "", "" }, { "editable", Res.getString(99), "", "" }, { "editor", Res.getString(22), "", "", null, "true" }, { "lightWeightPopupEnabled", Res.getString(24), "", "", null, "true" }, { "maximumRowCount", Res.getString(25), "", "" }, { "model", Res.getString(148), "", "", null, "true" }, { "popupVisible", Res.getString(26), "", "", null, "true" }, { "renderer", Res.getString(27), "", "", null, "true" }, { "selectedIndex", Res.getString(28), "", "" }, { "selectedItem", Res.getString(29), "", "" } };
  }
  
  /**
   * Rethrows the checked ClassNotFoundException as a NoClassDefFoundError with the same message,
   * so the constructor needs no throws clause.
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
    // Keeps only the simple name. In "javax.swing.JComboBox" the last dot is at index 11, so
    // substring(12) gives "JComboBox", and ICON_COLOR_16x16 yields
    // "beaninfo/images/JComboBoxColor16.gif".
    String iconName = "beaninfo/images/" + beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1);
    // Any other code adds no suffix, giving "beaninfo/images/JComboBox.gif".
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
