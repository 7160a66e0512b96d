/*
 * Holds the structure view's icons as shared constants. Most come from BrowserIcons, and four are
 * cut from one image sheet loaded as a class resource. IDLStructure.getStructureIcon picks among
 * them by element type.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.ImagePortionIcon;
import com.borland.primetime.util.ImageWaiter;

import java.awt.Image;

import javax.swing.Icon;

public class IDLStructureIcons {

  /**
   * Cached by the iconSheet initializer; the lookup names this same class.
   */
  static Class iconsClass;

  /**
   * Must stay above the ImagePortionIcon fields, because static fields initialize in text order
   * and those icons would otherwise receive a null sheet.
   */
  private static Image iconSheet = ImageWaiter.createImage((iconsClass == null ? (iconsClass = loadClass("com.borland.jbuilder.node.idl.IDLStructureIcons")) : iconsClass).getResource("image/StructureIcons.gif"));

  /**
   * Same icon as memberIcon.
   */
  public static final Icon umemberIcon = BrowserIcons.ICON_IDL_MEMBER;
  public static final Icon memberIcon = BrowserIcons.ICON_IDL_MEMBER;
  public static final Icon attributeIcon = BrowserIcons.ICON_IDL_ATTRIBUTE;
  public static final Icon initializerIcon = BrowserIcons.ICON_IDL_INITIALIZER;
  public static final Icon operationIcon = BrowserIcons.ICON_IDL_OPERATION;
  public static final Icon supportValueIcon = BrowserIcons.ICON_IDL_VALID_VALUE;
  public static final Icon parentValueIcon = BrowserIcons.ICON_IDL_SUPERVALUE;
  public static final Icon parentStructureIcon = BrowserIcons.ICON_IDL_SUPERSTRUCT;
  public static final Icon parentInterfaceIcon = new ImagePortionIcon(iconSheet, 64, 80, 16, 16);
  public static final Icon errorIcon = new ImagePortionIcon(iconSheet, 48, 80, 16, 16);
  public static final Icon errorsIcon = new ImagePortionIcon(iconSheet, 32, 80, 16, 16);
  public static final Icon includeIcon = BrowserIcons.ICON_IDL_INCLUDE;
  public static final Icon unionIcon = BrowserIcons.ICON_IDL_UNION;
  public static final Icon structIcon = BrowserIcons.ICON_IDL_STRUCT;
  public static final Icon exceptionIcon = BrowserIcons.ICON_IDL_EXCEPTION;
  public static final Icon enumIcon = BrowserIcons.ICON_IDL_ENUM;
  public static final Icon constIcon = BrowserIcons.ICON_IDL_CONSTANT;
  public static final Icon aliasIcon = BrowserIcons.ICON_IDL_ALIAS;
  public static final Icon valueIcon = BrowserIcons.ICON_IDL_VALUE;
  public static final Icon interfaceIcon = new ImagePortionIcon(iconSheet, 0, 64, 16, 16);
  public static final Icon moduleIcon = BrowserIcons.ICON_IDL_MODULE;

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError, so it can be used inside a static
   * field initializer, which may not throw checked exceptions.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
