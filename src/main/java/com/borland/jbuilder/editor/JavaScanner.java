/*
 * Configures the shared code scanner for Java: case-sensitive keywords, "//" line comments and
 * block comments, both quote characters as string delimiters, and no preprocessor lines, so a
 * leading '#' is scanned as a symbol.
 */
package com.borland.jbuilder.editor;

/**
 * Scanner for Java source.
 */
class JavaScanner extends CodeScanner {
  /**
   * The literals true, false and null are listed as well, so they get the reserved-word style.
   */
  private static final String[] KEYWORDS = {
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "enum", "extends", "false", "final", "finally",
    "float", "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long",
    "native", "new", "null", "package", "private", "protected", "public", "return", "short",
    "static", "strictfp", "super", "switch", "synchronized", "this", "throw", "throws", "transient",
    "true", "try", "void", "volatile", "while"
  };

  JavaScanner() {
    super(KEYWORDS, true, new String[] {"//"}, true, "\"'", false);
  }
}
