package com.borland.jbuilder.beans;

import com.borland.primetime.util.Strings;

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

  /** A comma inside a text field is written as "`c" (and "`" as "``") so it cannot split the line. */
  private static final Strings.StringEncoding FIELD_ENCODING = new Strings.StringEncoding(",c", '`', false);

  /**
   * Reads the comma line written by write, decoding the escaped commas of its text fields. Missing
   * trailing fields stop parsing and keep their defaults, null or false. Any text other than
   * "true" reads as false.
   */
  public static BeanPropertyInfo read(String line) {
    BeanPropertyInfo beanpropertyinfo = new BeanPropertyInfo();
    try {
      StringTokenizer stringtokenizer = new StringTokenizer(line, ",");
      String field = null;
      beanpropertyinfo.name = stringtokenizer.nextToken();
      beanpropertyinfo.type = FIELD_ENCODING.decode(stringtokenizer.nextToken());
      beanpropertyinfo.bound = new Boolean(stringtokenizer.nextToken()).booleanValue();
      beanpropertyinfo.constrained = new Boolean(stringtokenizer.nextToken()).booleanValue();
      field = stringtokenizer.nextToken();
      // A single space marks null or an empty text, since StringTokenizer would skip an empty
      // field. The displayName, description and editor class fields map it back to null.
      beanpropertyinfo.displayName = field.equals(" ") ? null : FIELD_ENCODING.decode(field);
      field = stringtokenizer.nextToken();
      beanpropertyinfo.description = field.equals(" ") ? null : FIELD_ENCODING.decode(field);
      beanpropertyinfo.exposed = new Boolean(stringtokenizer.nextToken()).booleanValue();
      field = stringtokenizer.nextToken();
      beanpropertyinfo.propertyEditorClass = field.equals(" ") ? null : FIELD_ENCODING.decode(field);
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

  public void putField(PrintWriter printwriter, boolean value) {
    printwriter.print("," + value);
  }

  public void putField(PrintWriter printwriter, String value) {
    if(value != null && value.length() > 0)
      printwriter.print("," + FIELD_ENCODING.encode(value));
    else
      printwriter.print(", ");
  }

}
