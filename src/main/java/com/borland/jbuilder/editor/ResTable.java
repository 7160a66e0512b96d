package com.borland.jbuilder.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

/*
* This class should contain a string array containing all String constants
* in com.borland.jbuilder.editor, and their translations.
*/

public class ResTable extends com.borland.primetime.util.StringArrayResourceBundle
{
  public ResTable()
  {
    // Positions here match the indexes this package passes to MessageBundle.getString, e.g. 2 is
    // "Caret", 34 "Search Error" and 45 the wildcard message. Inserting or removing an entry
    // shifts every later index, so append new strings at the end. The single letters serve as
    // mnemonics, and only their first character is read.
    strings = new String[] {
//      Cannot search for a blank string
    "Cannot search for a blank string",
//      Cancel
    "Cancel",
//      Caret
    "Caret",
//      Case sensitive
    "Case sensitive",
//      C
    "C",
//      Comment
    "Comment",
//      Extra keyword
    "Extra keyword",
//      File filters:
    "File filters:",
//      Full source path (project and libraries)
    "Full source path (project and libraries)",
//      F
    "F",
//      HTML Attribute
    "HTML Attribute",
//      HTML Tag
    "HTML Tag",
//      Help
    "Help",
//      H
    "H",
//      Identifier
    "Identifier",
//      Illegal
    "Illegal",
//      Input method
    "Input method",
//      JSP Action
    "JSP Action",
//      JSP Directive
    "JSP Directive",
//      JSP Scripting
    "JSP Scripting",
//      No file filters specified
    "No file filters specified",
//      No source paths defined.
    "No source paths defined.",
//      Number
    "Number",
//      OK
    "OK",
//      Path {0} does not exist.
    "Path {0} does not exist.",
//      Specified path:
    "Specified path:",
//      S
    "S",
//      Plain
    "Plain",
//      Preprocessor
    "Preprocessor",
//      Project source path
    "Project source path",
//      P
    "P",
//      Recurse subdirectories
    "Recurse subdirectories",
//      R
    "R",
//      Reserved word
    "Reserved word",
//      Search Error
    "Search Error",
//      Find...
    "Find...",
//      Find text in the selected package
    "Find text in the selected package",
//      f
    "f",
//      Find in Path
    "Find in Path",
//      Search path:
    "Search path:",
//      Selection
    "Selection",
//      String
    "String",
//      Symbol
    "Symbol",
//      Text to find:
    "Text to find:",
//      Whitespace
    "Whitespace",
//      Cannot search for a string containing only wildcards
    "Cannot search for a string containing only wildcards",
//      Help
    "Help",
    };
  }
}
