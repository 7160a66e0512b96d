/*
 * Gives JTextComponent bean metadata even though that class lives in javax.swing.text while this
 * descriptor sits in javax.swing. It resolves the class from its full name string, so no import is
 * needed. The constructor caches the class, sets isContainer to FALSE, and fills the property
 * table with the common component rows followed by caret, document, selection and text rows. Icon
 * names come from the simple class name only.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JTextComponentBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Holds the javax.swing.text.JTextComponent Class after the first construction, so later
   * instances skip Class.forName.
   */
  static Class jTextComponentClass;


  /**
   * A failed lookup becomes NoClassDefFoundError with the original message, which keeps the
   * constructor free of checked exceptions.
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
   * The package part of the name is dropped, so ICON_COLOR_16x16 gives
   * beaninfo/images/JTextComponentColor16.gif, not a path under text.
   */
  protected String getDefaultIconResource(int iconType) {
    final int COLOR_16x16 = BeanInfo.ICON_COLOR_16x16;
    final int MONO_16x16  = BeanInfo.ICON_MONO_16x16;
    final int COLOR_32x32 = BeanInfo.ICON_COLOR_32x32;
    final int MONO_32x32  = BeanInfo.ICON_MONO_32x32;

    String iconName = "beaninfo/images/".concat((beanClass.getName().substring( beanClass.getName().lastIndexOf('.') + 1)) );
    // Only the four BeanInfo icon constants add a suffix; any other value falls through with the
    // bare class name.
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

  public JTextComponentBeanInfo() {
    beanClass = (jTextComponentClass == null) ? (jTextComponentClass = classForName("javax.swing.text.JTextComponent")) : jTextComponentClass;
    namedAttributes = new Object[][] { {"isContainer" , Boolean.FALSE } };
    // The text rows from caret through text are repeated unchanged in the text-field descriptor.
    // Because each class builds its own literal array, editing one list does not change the other.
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
                   };
  }


}
