/*
 * Supplies bean metadata for javax.swing.JButton to a BasicBeanInfo base. The constructor resolves
 * the bean class once into a static cache, sets an isContainer attribute, and fills a property
 * table. That table has the same rows in the same order as AbstractButtonBeanInfo's, except that
 * cursor and locale take their display strings from Res. getDefaultIconResource derives a GIF path
 * from the cached class's simple name and the icon kind, so it relies on beanClass being set by
 * the constructor.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class  JButtonBeanInfo extends BasicBeanInfo 
    implements Serializable {

  /**
   * Shared by every instance; null until the first constructor call stores the loaded class, after
   * which no further lookup is made.
   */
  static Class jButtonClass;

  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError carrying
   * the same message, which lets the constructor call it without declaring any exception.
   */
  static Class loadClass(String clsName)
  {
     try {
              return Class.forName(clsName);
             }
      catch (ClassNotFoundException e) {
              throw new NoClassDefFoundError(e.getMessage());
      }
  }
    
  /**
   * Maps a BeanInfo icon-kind constant to a relative image path made of a fixed folder, the
   * class's simple name, a kind suffix and ".gif".
   */
  protected String getDefaultIconResource(int iconKind_ )
  
  {
     // Keeps the text after the last dot: "javax.swing.JButton" gives "JButton". For a name
     // without a dot, lastIndexOf returns -1, so the substring starts at 0 and the whole name is
     // kept.
     String iClsName = beanClass.getName().substring(beanClass.getName().lastIndexOf('.')+1);
     String iconName=   "beaninfo/images/" + iClsName;
     // For example, ICON_COLOR_16x16 gives "beaninfo/images/JButtonColor16.gif". A kind matching
     // none of the four constants adds no suffix and yields "beaninfo/images/JButton.gif".
     switch (iconKind_)
        {
	      case BeanInfo.ICON_COLOR_16x16:
		   iconName+= "Color16";
		   break;
	      case BeanInfo.ICON_COLOR_32x32:
		   iconName+= "Color32";
		   break;
	      case BeanInfo.ICON_MONO_16x16:
		   iconName+= "Mono16";
		   break;
	      case BeanInfo.ICON_MONO_32x32:
		   iconName+= "Mono32";
		   break;
	      default:
		   break;
        }
      iconName+= ".gif";
    return iconName;
  }

  public JButtonBeanInfo()
  {
  
    // Class.forName runs only while jButtonClass is null; the assignment inside the conditional
    // fills the cache for later instances.
    this.beanClass = (jButtonClass != null)
             ? jButtonClass
             : (jButtonClass = loadClass("javax.swing.JButton")) ;

    // One name/value pair, setting isContainer to Boolean.FALSE.
    this.namedAttributes = new Object[] [] {{"isContainer", Boolean.FALSE
                                            }};
    // Each row begins with a property name, a display string (from Res, or the literal "name"),
    // and two empty strings. Trailing entries differ by row. Four rows add only an editor class
    // name. Rows of 6 add null or an editor name, then "true". Rows of 7 add null, "false" and
    // "true". The mnemonic row adds its editor, two nulls and "int.class". Editor classes appear
    // only as strings, so a misspelt name is not caught at compile time. Rows are positional
    // arrays, so values must not shift between columns.
    this.propertyDescriptors =
new String[][] {
                  { "background",                 Res.getString(132),     "",   "" },
                  { "componentOrientation",       Res.getString(136), "",   "", null, "false", "true"},
                  { "cursor",                     Res.getString(137),     "",   "", null, "false", "true"},
                  { "dropTarget",                 Res.getString(140), "",   "", null, "false", "true"},
                  { "enabled",                    Res.getString(141),    "",   ""},
                  { "font",                       Res.getString(142),       "",   ""},
                  { "foreground",                 Res.getString(143), "",   ""},
                  { "locale",                     Res.getString(145),     "",   "" , null, "false", "true"},
                  { "name" ,                      "name",        "", "" , null, "false",  "true"},
                  { "visible",                    Res.getString(162),    "",   "" , null, "false", "true"},
                  { "alignmentX",                 Res.getString(129),     "",   "" , null, "true"},
                  { "alignmentY",                 Res.getString(130),     "",   "" , null, "true"},
                  { "autoscrolls",                Res.getString(131),    "",   "", null, "false", "true"},
                  { "border",                     Res.getString(133),         "",   "" , null, "true"},
                  { "debugGraphicsOptions",       Res.getString(138), "",   ""
                                                                                                       , "com.borland.jbuilder.cmt.editors.DebugGraphicsEditor"
                                                                                                       , "true"},
                  { "doubleBuffered",             Res.getString(139),     "", "" , null , "true" },
                  { "maximumSize",                Res.getString(146),     "", "" },
                  { "minimumSize",                Res.getString(147),     "", "" },
                  { "nextFocusableComponent",     Res.getString(149),     "", "" },
                  { "opaque",                     Res.getString(150),        "",   "" , null , "true"},
                  { "preferredSize",              Res.getString(159), "",   ""               },
                  { "requestFocusEnabled",        Res.getString(160), "",   "" , null , "true"},
                  { "toolTipText",                Res.getString(161), "",   ""                 },
                  { "actionCommand",              Res.getString(2),     "", ""               },
                  { "borderPainted",              Res.getString(134),     "", "" , null , "true" },
                  { "contentAreaFilled",          Res.getString(3),     "", "" , null , "true" },
                  { "disabledIcon",               Res.getString(4),     "", ""               },
                  { "disabledSelectedIcon",       Res.getString(15),     "", ""               },
                  { "focusPainted",               Res.getString(5),     "", ""               },
                  { "horizontalAlignment",        Res.getString(6),     "", ""
                                                    , "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"
                  },
                  { "horizontalTextPosition",     Res.getString(7),     "", ""
                                                    , "com.borland.jbuilder.cmt.editors.HorizontalAlignmentEditor"
                  },
                  { "icon",                       Res.getString(8),     "", ""               },
                  { "margin",                     Res.getString(9),     "", ""               },
                  { "mnemonic",                   Res.getString(10),     "", ""
                                                      , "com.borland.jbuilder.cmt.editors.MnemonicEditor"
                                                      , null , null , "int.class" },
                  { "model",                      Res.getString(148),     "", "" , null , "true" },
                  { "pressedIcon",                Res.getString(11),     "", ""               },
                  { "rolloverEnabled",            Res.getString(12),     "", ""               },
                  { "rolloverIcon",               Res.getString(13),     "", ""               },
                  { "rolloverSelectedIcon",       Res.getString(14),     "", ""               },
                  { "selected",                   Res.getString(16),     "", ""               },
                  { "selectedIcon",               Res.getString(17),     "", ""                 },
                  { "text",                       Res.getString(18),     "", ""               },
                  { "verticalAlignment",          Res.getString(19),     "", ""
                                                    , "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"
                  },
                  { "verticalTextPosition",       Res.getString(20),     "", ""
                                                    , "com.borland.jbuilder.cmt.editors.VerticalAlignmentEditor"
                  }
               }
            ;
  }

}
