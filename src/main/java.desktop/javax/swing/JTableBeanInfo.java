/*
 * Registers JTable bean metadata with BasicBeanInfo. The constructor looks up JTable by name once
 * and caches it, sets an isContainer attribute of FALSE, and builds property rows: first the
 * common component properties, then table ones such as model, column and selection models, grid
 * and row settings. It sets no propertyDescriptorAttributes. getDefaultIconResource maps the four
 * BeanInfo icon kinds onto GIF names built from the cached class's simple name.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class JTableBeanInfo extends BasicBeanInfo implements Serializable
{
  /**
   * Lazily filled by the first constructor call and reused by every later instance.
   */
  static Class jTableClass;


  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, keeping the message, so a missing
   * class aborts construction with an unchecked error.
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
   * For ICON_COLOR_32x32, javax.swing.JTable maps to beaninfo/images/JTableColor32.gif. Any other
   * iconType gives beaninfo/images/JTable.gif.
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

  public JTableBeanInfo() {
    beanClass = (jTableClass == null) ? (jTableClass = classForName("javax.swing.JTable")) : jTableClass;
    // This descriptor, like the two text descriptors, sets isContainer to FALSE. The split-pane,
    // tabbed-pane and toolbar descriptors leave namedAttributes untouched.
    namedAttributes = new Object[][] { {"isContainer" , Boolean.FALSE } };
    // Here the name and autoscrolls rows carry a single "true" flag and border carries none, where
    // the split-pane list gives "false","true" and "true". autoResizeMode names an editor class in
    // its fifth slot, and cellEditor ends with two "true" flags.
    propertyDescriptors = new String[][] {
  { "background", Res.getString(132), "", "" },
  { "componentOrientation", Res.getString(136), "", "", null, "false", "true" },
  { "cursor", Res.getString(137), "", "", null, "false", "true" },
  { "dropTarget", Res.getString(140), "", "", null, "false", "true" },
  { "enabled", Res.getString(141), "", "" },
  { "font", Res.getString(142), "", "" },
  { "foreground", Res.getString(143), "", "" },
  { "locale", Res.getString(145), "", "", null, "false", "true" },
  { "name", "name", "", "", null, "true" },
  { "visible", Res.getString(162), "", "", null, "false", "true" },
  { "alignmentX", Res.getString(129), "", "", null, "true" },
  { "alignmentY", Res.getString(130), "", "", null, "true" },
  { "autoscrolls", Res.getString(131), "", "", null, "true" },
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
                  { "autoCreateColumnsFromModel", Res.getString(74), "", "", null, "true" },
                  { "autoResizeMode", Res.getString(75), "", "", "com.borland.jbuilder.cmt.editors.AutoResizeModeEditor" },
                  { "cellEditor", Res.getString(76), "", "", null, "true", "true" },
                  { "cellSelectionEnabled", Res.getString(77), "", "" },
                  { "columnModel", Res.getString(79), "", "", null, "true" },
                  { "columnSelectionAllowed", Res.getString(78), "", "" },
                  { "gridColor", Res.getString(82), "", "" },
                  { "intercellSpacing", Res.getString(83), "", "" },
                  { "model", Res.getString(84), "", "" },
                  { "rowHeight", Res.getString(86), "", "" },
                  { "rowMargin", Res.getString(87), "", "" },
                  { "rowSelectionAllowed", Res.getString(88), "", "" },
                  { "selectionBackground", Res.getString(38), "", "" },
                  { "selectionForeground", Res.getString(39), "", "" },
                  { "selectionModel", Res.getString(89), "", "", null, "true" },
                  { "showHorizontalLines", Res.getString(90), "", "" },
                  { "showVerticalLines", Res.getString(91), "", "" },
                  { "tableHeader", Res.getString(92), "", "", null, "true" },
                   };
  }


}
