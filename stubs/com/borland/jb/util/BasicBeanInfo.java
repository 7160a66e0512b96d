// Stand-in for the outside library class com.borland.jb.util.BasicBeanInfo, with the members the
// java.awt and javax.swing BeanInfos use: they fill the arrays below in their constructors, and this
// class answers the BeanInfo questions from them.
package com.borland.jb.util;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class BasicBeanInfo extends SimpleBeanInfo {
  /** The class described. */
  protected Class beanClass;
  /**
   * A row a property: name, short description, read and write method names ("" for the usual
   * is/get and set names), property editor class name, "true" for expert, "true" for hidden, and
   * the type the write method takes ("int.class"); a row may stop after the write method.
   */
  protected String[][] propertyDescriptors;
  /** Row i holds the attribute names and values of property i, one after the other. */
  protected Object[][] propertyDescriptorAttributes;
  /** Rows of attribute names and values of the bean descriptor ("isContainer", ...). */
  protected Object[][] namedAttributes;

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor bd = new BeanDescriptor(beanClass);
    for (int i = 0; namedAttributes != null && i < namedAttributes.length; i++)
      setValues(bd, namedAttributes[i]);
    return bd;
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    if (propertyDescriptors == null)
      return null;
    PropertyDescriptor[] pds = new PropertyDescriptor[propertyDescriptors.length];
    try {
      for (int i = 0; i < pds.length; i++) {
        String[] row = propertyDescriptors[i];
        String cap = Character.toUpperCase(row[0].charAt(0)) + row[0].substring(1);
        pds[i] = new PropertyDescriptor(row[0], beanClass, row[2].length() > 0 ? row[2] : "is" + cap,
                                        row[3].length() > 0 ? row[3] : "set" + cap);
        if (row[1].length() > 0)
          pds[i].setShortDescription(row[1]);
        if (row.length > 4 && row[4] != null)
          pds[i].setPropertyEditorClass(Class.forName(row[4], true, Thread.currentThread().getContextClassLoader()));
        pds[i].setExpert(row.length > 5 && "true".equals(row[5]));
        pds[i].setHidden(row.length > 6 && "true".equals(row[6]));
        if (row.length > 7)
          for (Method m : beanClass.getMethods())
            if (m.getName().equals(pds[i].getWriteMethod().getName()) && m.getParameterCount() == 1
                && (m.getParameterTypes()[0].getName() + ".class").equals(row[7]))
              pds[i].setWriteMethod(m);
        if (propertyDescriptorAttributes != null && i < propertyDescriptorAttributes.length)
          setValues(pds[i], propertyDescriptorAttributes[i]);
      }
    }
    catch (IntrospectionException | ClassNotFoundException e) {
      throw new IllegalStateException(beanClass.getName() + ": " + e.getMessage(), e);
    }
    return pds;
  }

  static void setValues(FeatureDescriptor fd, Object[] namesAndValues) {
    for (int i = 0; i + 1 < namesAndValues.length; i += 2)
      fd.setValue((String) namesAndValues[i], namesAndValues[i + 1]);
  }

  /** The image the subclass names for that kind (BeanInfo.ICON_*), beside its class. */
  public Image getIcon(int iconKind) {
    String resource = getDefaultIconResource(iconKind);
    return resource != null ? loadImage(resource) : null;
  }

  /** None here: a subclass with icons names them. */
  protected String getDefaultIconResource(int iconKind) {
    return null;
  }
}
