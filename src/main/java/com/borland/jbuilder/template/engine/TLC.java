/*
 * Holds the string constants shared by the template engine: hint names and values, output and
 * template file names, and keywords for IDL constructs and engine objects. It also wraps
 * MessageFormat in overloads that differ only in how many arguments they accept. Each overload
 * puts an empty string in place of a null argument before formatting.
 */
package com.borland.jbuilder.template.engine;

import java.text.MessageFormat;

public class TLC {
    public static final String HINTNAME_DATAMODULE_CLASSNAME = "dataModuleClassName";
    public static final String HINTNAME_HTMLTEXT = "htmlText";
    public static final String HINTNAME_TEXT = "text";
    public static final String HINTNAME_COLUMNNAME = "columnName";
    public static final String HINTNAME_HTMLVISIBLE = "htmlVisible";
    public static final String HINTNAME_VISIBLE = "visible";
    public static final String HINTNAME_INCLUDED = "included";
    /**
     * Boolean.toString gives "true" and "false", so these two constants hold exactly those
     * lowercase strings.
     */
    public static final String HINTVALUE_TRUE = new Boolean(true).toString();
    public static final String HINTVALUE_FALSE = new Boolean(false).toString();
    public static final String ENTITIES_PACKAGE_NAME = "entities";
    public static final String PACKAGE = "Package";
    public static final String SERVERAPP_FILENAME = "ServerApp.java";
    public static final String TWOTIERAPP_FILENAME = "TwoTierApp.java";
    public static final String FILELIST_FILENAME = "AppGenFileList.html.template";
    public static final String RESOURCES_FILENAME = "Template.properties";
    public static final String MACRO_FILENAME = "Macros.template";
    public static final String VECTOR =  "vectorObject";
    public static final String OBJECTENUMERATION =  "objectEnumeration";
    public static final String OUT = "out";
    public static final String INOUT = "inout";
    public static final String IN = "in";
    public static final String NULL = "nullNULLnull";
    public static final String CALLER = "caller";
    public static final String CONTAINER = "container";
    public static final String THIS = "this";
    public static final String TEMPLATE =  "template";
    public static final String INTEGER =  "integerObject";
    public static final String SUBSTRING =  "substringObject";
    public static final String STRING =  "stringObject";
    public static final String CONST =  "const";
    public static final String EXCEPTION =  "exception";
    public static final String UNION =  "union";
    public static final String MAXIMUMLENGTH =  "maximumlength";
    public static final String SEQUENCE =  "sequence";
    public static final String TYPEDEF =  "typedef";
    public static final String HINT =  "hint";
    public static final String ENUMERATION =  "enumeration";
    public static final String READONLY =  "readonly";
    public static final String ATTRIBUTE =  "attribute";
    public static final String MODE =  "mode";
    public static final String ONEWAY =  "oneway";
    public static final String EXTENSIBLE =  "extensible";
    public static final String PARAMETER =  "parameter";
    public static final String METHOD =  "method";
    public static final String INTERFACE =  "interface";
    public static final String FIELD =  "field";
    public static final String STRUCTURE =  "structure";
    public static final String MODULE =  "module";
    public static final String IDL =  "idl";
    public static final String CONDITIONAL = "?";
    public static final String ALL = "*";

    /**
     * Every field and method is static, so an instance carries no state.
     */
    public TLC() {
    }

    /**
     * Fills the {0}, {1} and {2} placeholders of pattern. A null argument becomes "", so the output
     * never shows "null". For example, format("{0} of {1}", "a", null, null) gives "a of ". In pattern,
     * a single quote starts quoting, so a literal apostrophe must be written twice.
     */
    public static String format(String pattern,Object arg0,Object arg1,Object arg2) {
      // The arguments go in as an Object array and keep their types, so MessageFormat formats a
      // Number by locale; for example, an Integer 1234 for {0} comes out as "1,234" in an English
      // locale.
      Object[] args = { (arg0 == null ?"":arg0),
                         (arg1 == null ?"":arg1),
                         (arg2 == null ?"":arg2)};
      return MessageFormat.format(pattern, args);
    }

   /**
    * Two-argument form with the same null handling. A {2} placeholder in pattern is left as written.
    */
   public static String format(String pattern,Object arg0,Object arg1) {
      Object[] args = { (arg0 == null ?"":arg0),
                         (arg1 == null ?"":arg1)};
      return MessageFormat.format(pattern, args);
   }

  /**
   * One-argument form: only {0} is filled, with "" for null, and {1} or higher stay as written.
   * For example, format("Saved {0}", null) gives "Saved ".
   */
  public static String format(String pattern,Object arg0) {
      Object[] args = { (arg0 == null ?"":arg0)};
      return MessageFormat.format(pattern, args);
  }

}
