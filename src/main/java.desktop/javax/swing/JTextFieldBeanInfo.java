/*
 * Describes JTextField to BasicBeanInfo. The constructor resolves and caches the JTextField class
 * and sets isContainer to FALSE. It then builds property rows from three blocks: the common
 * component rows, the same text rows the text-component descriptor lists, and three field rows,
 * columns, horizontalAlignment and scrollOffset. getDefaultIconResource builds resource names from
 * the cached class's simple name.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JTextFieldBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Null until the first constructor call; afterwards every instance reads the same cached Class.
   */
  static Class jTextFieldClass;


  /**
   * Rethrows a missing class as NoClassDefFoundError so that construction fails with an unchecked
   * error that keeps the lookup message.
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
   * For ICON_MONO_16x16 the result is beaninfo/images/JTextFieldMono16.gif. An unmatched iconType
   * yields beaninfo/images/JTextField.gif.
   */
  protected String getDefaultIconResource(int iconType) {
    final int COLOR_16x16 = BeanInfo.ICON_COLOR_16x16;
    final int MONO_16x16  = BeanInfo.ICON_MONO_16x16;
    final int COLOR_32x32 = BeanInfo.ICON_COLOR_32x32;
    final int MONO_32x32  = BeanInfo.ICON_MONO_32x32;

    // When the class name contains no dot, lastIndexOf gives -1 and the substring starts at zero,
    // keeping the full name.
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

  public JTextFieldBeanInfo() {
    beanClass = (jTextFieldClass == null) ? (jTextFieldClass = classForName("javax.swing.JTextField")) : jTextFieldClass;
    // This marks the text field with isContainer FALSE, the same setting the table and
    // text-component descriptors use.
    namedAttributes = new Object[][] { {"isContainer" , Boolean.FALSE } };
    // Only the last three rows are specific to text fields. horizontalAlignment names an editor
    // class in its fifth slot, while columns and scrollOffset have four entries and no flags.
    propertyDescriptors = new String[][] {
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
  { "border", Res.getString(133), "", "" },
  { "debugGraphicsOptions", Res.getString(138), "", "", "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor", "true" },
  { "doubleBuffered", Res.getString(139), "", "", null, "true" },
  { "maximumSize", Res.getString(146), "", "" },
  { "minimumSize", Res.getString(147), "", "" },
  { "nextFocusableComponent", Res.getString(149), "", "" },
  { "opaque", Res.getString(150), "", "", null, "true" },
  { "preferredSize", Res.getString(159), "", "" },
  { "requestFocusEnabled", Res.getString(160), "", "", null, "true" },
  { "toolTipText", Res.getString(161), "", "" },
                  { "caret", Res.getString(93), "", "", null, "false", "true" },
                  { "caretColor", Res.getString(94), "", "" },
                  { "caretPosition", Res.getString(95), "", "" },
                  { "disabledTextColor", Res.getString(97), "", "" },
                  { "document", Res.getString(98), "", "", null, "true" },
                  { "editable", Res.getString(99), "", "" },
                  { "focusAccelerator", Res.getString(100), "", "" },
                  { "highlighter", Res.getString(101), "", "", null, "false", "true" },
                  { "keymap", Res.getString(102), "", "", null, "false", "true" },
                  { "margin", Res.getString(9), "", "" },
                  { "selectedTextColor", Res.getString(107), "", "" },
                  { "selectionColor", Res.getString(104), "", "" },
                  { "selectionEnd", Res.getString(105), "", "" },
                  { "selectionStart", Res.getString(106), "", "" },
                  { "text", Res.getString(18), "", "" },
                    { "columns" , Res.getString(96) , "" , "" },
                    { "horizontalAlignment" , Res.getString(6) , "" , "", "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor" },
                    { "scrollOffset" , Res.getString(103) , "" , "" },
                   };
  }


}
