package com.borland.jbuilder.beans;

import java.io.PrintWriter;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

class BeanPropertyInfo {
  public String propertyEditorClass;
  public boolean exposed;
  public String description;
  public String displayName;
  public boolean constrained;
  public boolean bound;
  public String writeMethod;
  public String readMethod;
  public String type;
  public String name;
  public boolean inherited;

  /**
   * Reads the comma line written by write. Missing trailing fields stop parsing and keep their
   * defaults, null or false. Any text other than "true" reads as false.
   */
  public static BeanPropertyInfo read(String s) {
    BeanPropertyInfo beanpropertyinfo = new BeanPropertyInfo();
    try {
      StringTokenizer stringtokenizer = new StringTokenizer(s, ",");
      String s1 = null;
      beanpropertyinfo.name = stringtokenizer.nextToken();
      beanpropertyinfo.type = stringtokenizer.nextToken();
      beanpropertyinfo.bound = new Boolean(stringtokenizer.nextToken()).booleanValue();
      beanpropertyinfo.constrained = new Boolean(stringtokenizer.nextToken()).booleanValue();
      s1 = stringtokenizer.nextToken();
      // A single space marks null, since StringTokenizer would skip an empty field. The
      // displayName, description and editor class fields map it back to null.
      beanpropertyinfo.displayName = s1.equals(" ") ? null : s1;
      s1 = stringtokenizer.nextToken();
      beanpropertyinfo.description = s1.equals(" ") ? null : s1;
      beanpropertyinfo.exposed = new Boolean(stringtokenizer.nextToken()).booleanValue();
      s1 = stringtokenizer.nextToken();
      beanpropertyinfo.propertyEditorClass = s1.equals(" ") ? null : s1;
    }
    catch(NoSuchElementException nosuchelementexception) {}
    return beanpropertyinfo;
  }

  /**
   * readMethod, writeMethod and inherited are not stored. Example: "size,int,true,false, , ,false,
   * ".
   */
  public void write(PrintWriter printwriter) {
    printwriter.print(name);
    putField(printwriter, type);
    putField(printwriter, bound);
    putField(printwriter, constrained);
    putField(printwriter, displayName);
    putField(printwriter, description);
    putField(printwriter, exposed);
    putField(printwriter, propertyEditorClass);
    printwriter.println("");
  }

  public void putField(PrintWriter printwriter, boolean flag) {
    printwriter.print(",".concat(String.valueOf(String.valueOf(flag))));
  }

  public void putField(PrintWriter printwriter, String s) {
    if(s != null)
      printwriter.print(",".concat(String.valueOf(String.valueOf(s))));
    else
      printwriter.print(", ");
  }

}
