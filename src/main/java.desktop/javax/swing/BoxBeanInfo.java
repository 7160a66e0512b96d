/*
 * Supplies bean metadata for javax.swing.Box to a BasicBeanInfo base. The constructor caches the
 * bean class in a static field and lists ten component properties whose display strings mostly
 * come from Res.
 */
package javax.swing;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class  BoxBeanInfo extends BasicBeanInfo 
    implements Serializable {

  /**
   * Null until the first constructor call loads and stores the class.
   */
  static Class boxClass;

  /**
   * Rethrows a missing class as NoClassDefFoundError with the original message, so callers need no
   * throws clause.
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


  public BoxBeanInfo()
  {
    // Reuses the cached class after the first instance.
    this.beanClass = (boxClass != null)
             ? boxClass
             : (boxClass = loadClass("javax.swing.Box")) ;

    // Rows hold a name, a display string (from Res, except the literal "name") and two empty
    // strings. The seven-entry rows then end with null, "false" and "true".
    this.propertyDescriptors =
new String[][] {
                  { "background",            Res.getString(132),     "",   "" },
                  { "componentOrientation",  Res.getString(136), "",   "", null, "false", "true"},
                  { "cursor",                Res.getString(137),     "",   "", null, "false", "true"},
                  { "dropTarget",            Res.getString(140), "",   "", null, "false", "true"},
                  { "enabled",               Res.getString(141),    "",   ""},
                  { "font",                  Res.getString(142),       "",   ""},
                  { "foreground",            Res.getString(143), "",   ""},
                  { "locale",                Res.getString(145),     "",   "" , null, "false", "true"},
                  { "name" ,                 "name",        "", "" , null, "false",  "true"},
                  { "visible",               Res.getString(162),    "",   "" , null, "false", "true"}
               }
            ;
  }
}
