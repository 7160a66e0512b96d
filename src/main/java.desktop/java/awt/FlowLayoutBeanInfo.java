/*
 * Supplies bean metadata for java.awt.FlowLayout to a BasicBeanInfo base. The constructor resolves
 * the bean class once into a shared static, then fills arrays that list three properties and the
 * labelled choices for alignment.
 */
package java.awt;

import com.borland.jb.util.BasicBeanInfo;

import java.io.Serializable;

public class  FlowLayoutBeanInfo
    extends BasicBeanInfo implements Serializable {

  static Class flowLayoutClass;

  /**
   * Wraps Class.forName so that a missing class raises the unchecked NoClassDefFoundError,
   * carrying the same message, instead of the checked ClassNotFoundException; the constructor can
   * call it without a throws clause.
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


  public FlowLayoutBeanInfo()
  {

    // The first instance loads the class and stores it in flowLayoutClass; later instances reuse
    // it.
    this.beanClass = (flowLayoutClass != null)
             ? flowLayoutClass
             : (flowLayoutClass = loadClass("java.awt.FlowLayout")) ;

    // Each enumeration entry is a triple of display string, boxed int constant and the constant's
    // source text, e.g. Res.getString(1), FlowLayout.LEFT, "FlowLayout.LEFT".
    this.propertyDescriptorAttributes = new Object [] []
    {
        {
            "enumerationValues",
	    new Object[] {
		  Res.getString(1), 
                  new Integer(FlowLayout.LEFT),
                  "FlowLayout.LEFT",
                  Res.getString(0), 
                  new Integer(FlowLayout.CENTER),
                  "FlowLayout.CENTER",
                  Res.getString(2), 
                  new Integer(FlowLayout.RIGHT),
                  "FlowLayout.RIGHT",
            }
        },
    }
    ;
    // Each row has a property name followed by three empty strings.
    this.propertyDescriptors =
new String[][] {
                  { "alignment" , "" ,  "" ,   "" },
                  { "hgap" ,      "" ,  "" ,   "" },
                  { "vgap" ,      "" ,  "" ,   "" }
               }
            ;
  }

}
