/*
 * Replaces S_Editor's cast literal with a boxed initializer, so 42 gives "new Short((short)42)".
 */
package com.borland.jbuilder.cmt.editors;

public class ShortEditor extends S_Editor {
  public String getJavaInitializationString() {
    return "new Short((short)" + getAsText() + ")";
  }
}
