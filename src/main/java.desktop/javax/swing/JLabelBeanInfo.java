/*
 * Supplies bean metadata for javax.swing.JLabel through fields inherited from BasicBeanInfo. The
 * constructor looks up the bean class by name, with a static cache so the lookup happens once,
 * then sets a named attribute and a table of property rows. getDefaultIconResource turns an icon
 * kind into a GIF path built from the class's simple name.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JLabelBeanInfo
  extends BasicBeanInfo
  implements Serializable
{
  /**
   * Shared by every instance. It is null until the first constructor stores JLabel here, and later
   * constructors reuse it.
   */
  static Class jLabelClass;
  
  public JLabelBeanInfo()
  {
    beanClass = (jLabelClass == null ? JLabelBeanInfo.jLabelClass = JLabelBeanInfo.classForName("javax.swing.JLabel") : JLabelBeanInfo.jLabelClass);
    
    namedAttributes = new Object[][] { { "isContainer", Boolean.FALSE } };
    
    // Rows start with a property name and a Res text chosen by number, or "name" for the name row,
    // followed by two empty strings. Some rows add an editor class name or null and then flags;
    // displayedMnemonic also has two nulls and ends with "int.class", so rows run from four to
    // eight entries.
    propertyDescriptors = new String[][] { { "background", Res.getString(132), "", "" }, { "componentOrientation", Res.getString(136), "", "", null, "false", "true" }, { "cursor", Res.getString(137), "", "", null, "false", "true" }, { "dropTarget", Res.getString(140), "", "", null, "false", "true" }, { "enabled", Res.getString(141), "", "" }, { "font", Res.getString(142), "", "" }, { "foreground", Res.getString(143), "", "" }, { "locale", Res.getString(145), "", "", null, "false", "true" }, { "name", "name", "", "", null, "false", "true" }, { "visible", Res.getString(162), "", "", null, "false", "true" }, { "alignmentX", Res.getString(129), "", "", null, "true" }, { "alignmentY", Res.getString(130), "", "", null, "true" }, { "autoscrolls", Res.getString(131), "", "", null, "false", "true" }, { "border", Res.getString(133), "", "", null, "true" }, { "debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" }, { "doubleBuffered", Res.getString(139), "", "", null, "true" }, { "maximumSize", Res.getString(146), "", "" }, { "minimumSize", Res.getString(147), "", "" }, { "nextFocusableComponent", Res.getString(149), "", "" }, { "opaque", Res.getString(150), "", "", null, "true" }, { "preferredSize", Res.getString(159), "", "" }, { "requestFocusEnabled", Res.getString(160), "", "", null, "true" }, { "toolTipText", Res.getString(161), "", "" }, { "disabledIcon", Res.getString(4), "", "" }, { "displayedMnemonic", Res.getString(30), "", "", "com.borland.jbuilder.cmt.editors.MnemonicEditor", null, null, "int.class" }, { "horizontalAlignment", Res.getString(6), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor" }, { "horizontalTextPosition", Res.getString(7), "", "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor" }, { "icon", Res.getString(8), "", "" }, { "iconTextGap", Res.getString(31), "", "" }, { "labelFor", Res.getString(32), "", "" }, { "text", Res.getString(33), "", "" }, { "verticalAlignment", Res.getString(19), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor" }, { "verticalTextPosition", Res.getString(20), "", "", "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor" } };
  }
  
  /**
   * Converts a failed lookup into NoClassDefFoundError with the same message, so the constructor
   * can call it without a throws clause.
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
    // Strips the package: "javax.swing.JLabel" has its last dot at index 11, leaving "JLabel", so
    // ICON_MONO_32x32 gives "beaninfo/images/JLabelMono32.gif".
    String iconName = "beaninfo/images/" + beanClass.getName().substring(beanClass.getName().lastIndexOf('.') + 1);
    // Other codes fall through with no suffix, giving "beaninfo/images/JLabel.gif".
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
