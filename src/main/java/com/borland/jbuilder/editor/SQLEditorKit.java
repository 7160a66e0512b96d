/*
 * Registers an editor kit for text/sql content that tokenizes with SQLScanner; clone builds a new
 * kit instead of copying this one's state.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

public class SQLEditorKit extends TextEditorKit
{
  public Object clone()
  {
    return new SQLEditorKit();
  }

  public String getContentType()
  {
    return "text/sql";
  }

  public Scanner createScanner()
  {
    return new SQLScanner();
  }

  public static void initOpenTool(byte major, byte minor)
  {
    EditorManager.registerEditorKit(new SQLEditorKit());
  }
}
