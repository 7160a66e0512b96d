/*
 * Supplies bean metadata for java.awt.ScrollPane to a BasicBeanInfo base. The constructor caches
 * the bean class in a static field and lists ten component properties. getDefaultIconResource
 * builds a GIF resource path from that class's simple name and the requested icon kind.
 */
package java.awt;

import com.borland.jb.util.BasicBeanInfo;

import java.beans.BeanInfo;
import java.io.Serializable;

public class  ScrollPaneBeanInfo extends BasicBeanInfo 
    implements Serializable {

  /**
   * Shared by all instances; it stays null until the first constructor call stores the loaded
   * class.
   */
  static Class scrollPaneClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError with the same message,
   * so the constructor needs no throws clause.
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

  protected String getDefaultIconResource(int iconKind_ )
  {
     // Keeps the text after the last dot, so "java.awt.ScrollPane" yields "ScrollPane". With no
     // dot, lastIndexOf returns -1 and the +1 keeps the whole name.
     String iClsName = beanClass.getName().substring(beanClass.getName().lastIndexOf('.')+1);
     String iconName=   "beaninfo/images/" + iClsName;
     // For example, ICON_MONO_32x32 gives "beaninfo/images/ScrollPaneMono32.gif". Any other kind
     // takes the default branch and gives "beaninfo/images/ScrollPane.gif".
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


  public ScrollPaneBeanInfo()
  {
    // Loads the class only when the static cache is still empty.
    this.beanClass = (scrollPaneClass != null)
             ? scrollPaneClass
             : (scrollPaneClass = loadClass("java.awt.ScrollPane")) ;

    // Rows have 4 or 7 entries: the property name, a display text that is empty except for the
    // literal "name", and two empty strings. Six rows then add null, "false" and "true".
    this.propertyDescriptors =
new String[][] {
                  { "background",            "",            "", "" },
                  { "componentOrientation",  "",            "", "" , null, "false",  "true"},
                  { "cursor",                "",            "", "" , null, "false",  "true"},
                  { "dropTarget",            "",            "", "" , null, "false",  "true"},
                  { "enabled",               "",            "", "" },
                  { "font",                  "",            "", "" },
                  { "foreground",            "",            "", "" },
                  { "locale",                "",            "", "" , null, "false",  "true"},
                  { "name" ,                 "name",        "", "" , null, "false",  "true"},
                  { "visible",               "",            "", "" , null, "false",  "true" }
               }
            ;
  }
}
