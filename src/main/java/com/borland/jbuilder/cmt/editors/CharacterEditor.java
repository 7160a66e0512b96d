/*
 * Wraps the superclass's initialization expression in new Character(...) for generated source.
 */
package com.borland.jbuilder.cmt.editors;

public class CharacterEditor extends C_Editor {
  public CharacterEditor() {
  }

  public String getJavaInitializationString() {
    return "new Character(" + super.getJavaInitializationString() + ")";
  }

}
