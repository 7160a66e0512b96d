/*
 * Configures the shared code scanner for C, C++ and IDL: case-sensitive keywords, "//" line
 * comments, block comments, double and single quotes as string delimiters, and preprocessor lines.
 */
package com.borland.jbuilder.editor;

/**
 * Scanner for C and C++ source, and for IDL, whose keywords it also knows.
 */
class CPPScanner extends CodeScanner {
  /**
   * The IDL words follow the C++ ones in one set, so an IDL word such as "module" is also styled
   * as reserved in C++ source.
   */
  private static final String[] KEYWORDS = {
    "asm", "auto", "bool", "break", "case", "catch", "char", "class", "const", "const_cast",
    "continue", "default", "delete", "do", "double", "dynamic_cast", "else", "enum", "explicit",
    "extern", "false", "float", "for", "friend", "goto", "if", "inline", "int", "long", "mutable",
    "namespace", "new", "operator", "private", "protected", "public", "register",
    "reinterpret_cast", "return", "short", "signed", "sizeof", "static", "static_cast", "struct",
    "switch", "template", "this", "throw", "true", "try", "typedef", "typeid", "typename", "union",
    "unsigned", "using", "virtual", "void", "volatile", "wchar_t", "while",
    "any", "attribute", "boolean", "context", "exception", "in", "inout", "interface", "module",
    "octet", "oneway", "out", "raises", "readonly", "sequence", "string", "wstring"
  };

  CPPScanner() {
    super(KEYWORDS, true, new String[] {"//"}, true, "\"'", true);
  }
}
