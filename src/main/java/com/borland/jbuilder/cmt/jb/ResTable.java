/*
 * Supplies a fixed table of dialog labels, error texts and progress messages as a
 * StringArrayResourceBundle whose entries are addressed by position. The constructor fills the
 * inherited strings array once.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Message table, looked up by index.
 */
public class ResTable extends  StringArrayResourceBundle {
  /**
   * The position in the array is the lookup key, so new texts may only be appended. Inserting or
   * removing an entry shifts every later index that callers rely on. Both comment columns before
   * each entry repeat that index for reference.
   */
  public ResTable() {
    super();

    // Entries containing {0}, {1} or {2} are patterns filled in by the caller, and the numbers
    // name arguments, not their order; entry 64, for instance, uses {2} before {1}. A doubled
    // apostrophe, as around ''{0}'', is the java.text.MessageFormat way to write a single literal
    // apostrophe. Some texts, such as Cancel, Help and Instance variable name, appear at two
    // separate indices, and each index must be kept because lookups use the number.
    strings = new String[] {
  /*000*/  /*0*/  "IllegalAccessException - Class or Constructor not public?",
  /*001*/  /*1*/  "",
  /*002*/  /*2*/   "",
  /*003*/  /*3*/   "Cancel",
  /*004*/  /*4*/   "Cancel",
  /*005*/  /*5*/   "Serialization cancelled",
  /*006*/  /*6*/   "Class is abstract",
  /*007*/  /*7*/   "Cannot instantiate an Interface",
  /*008*/  /*8*/   "cannot parse {0}",
  /*009*/  /*9*/   "Class ''{0}'' is an interface",
  /*010*/  /*10*/   "Could not find class {0}",
  /*011*/  /*11*/  "Class ''{0}'' not found",
  /*012*/  /*12*/   "Class ''{0}'' not public",
  /*013*/  /*13*/   "{0} is only available in Professional and Enterprise SKUs",
  /*014*/  /*14*/   "Class or public constructor for the class not found: {0}",
  /*015*/  /*15*/   "Failed to get array subscript for  {0}",
  /*016*/  /*16*/  "Failed to create live value from {0} in {1}",
  /*017*/  /*17*/   "Name:",
  /*018*/  /*18*/  "N",
  /*019*/  /*19*/  "Create ResourceBundle",
  /*020*/  /*20*/  "Type:",
  /*021*/  /*21*/   "T",
  /*022*/  /*22*/  "{0} calling static method {1}",
  /*023*/  /*23*/  "{0} evaluating arguments for {1}",
  /*024*/  /*24*/  "{0} invoking {1}",
  /*025*/  /*25*/  "{0} looking for method {1}",
  /*026*/  /*26*/  "{0} processing BeanInfo class {1}",
  /*027*/  /*27*/   "Could not serialize {0} due to {1}",
  /*028*/  /*28*/   "Field name is already a class",
  /*029*/  /*29*/   "Instance variable name",
  /*030*/  /*30*/   "Field name already in use",
  /*031*/  /*31*/   "Illegal field name",
  /*032*/  /*32*/   "Instance variable name",
  /*033*/  /*33*/  "Help",
  /*034*/  /*34*/  "H",
  /*035*/  /*35*/  "Help",
  /*036*/  /*36*/  "instantiating proxy class {0} for {1} in place of {2}",
  /*037*/  /*37*/  "live Assignment failed: ",
  /*038*/  /*38*/  "Failed to create live instance for variable ''{0}''. {1}",
  /*039*/  /*39*/  "{0} of class {1} failed to load superclass {2}",
  /*040*/  /*40*/  "Method {0} not found",
  /*041*/  /*41*/  "{0}; creating newInstance of {1} failed",
  /*042*/  /*42*/   "Class does not have a parameterless constructor",
  /*043*/  /*43*/  "Warning: {0} (used by {1}) is not a valid JavaBean -- it needs a parameterless constructor",
  /*044*/  /*44*/  "OK",
  /*045*/  /*45*/   "Cannot change property -- file is readonly",
  /*046*/  /*46*/  "Reading BeanInfo for class {0}...",
  /*047*/  /*47*/   "Rename error",
  /*048*/  /*48*/   "ResourceBundle Name",
  /*049*/  /*49*/  "Resource {0} does not exist",
  /*050*/  /*50*/  "Target ResourceBundle",
  /*051*/  /*51*/  "ResourceBundle Error",
  /*052*/  /*52*/  "The key \"{0}\" has an invalid character.  Only ASCII characters may be used.",
  /*053*/  /*53*/  "Store text as string constant",
  /*054*/  /*54*/  "Store text in ResourceBundle for localization",
  /*055*/  /*55*/  "The key \"{0}\" already exists in ResourceBundle \"{1}\".",
  /*056*/  /*56*/   "Generate key from component and property names",
  /*057*/  /*57*/   "Generate key from string value",
  /*058*/  /*58*/   "Resource Key",
  /*059*/  /*59*/   "New...",
  /*060*/  /*60*/   "Localizable Property Setting",
  /*061*/  /*61*/  "The serialized file {0} already exists.  OK to overwrite?",
  /*062*/  /*62*/  "Serialize {0} to a file",
  /*063*/  /*63*/  "The serialized output file will be written to {0}.  Is that okay?",
  /*064*/  /*64*/  "Warning: cannot set \"{0}\" property  for {2} -- {1}",
  /*065*/  /*65*/  "Successfully serialized {0} to {1}",
  /*066*/  /*66*/  "Switch back to the source view and correct the errors displayed at the top of the structure tree"
         };
   }
}
