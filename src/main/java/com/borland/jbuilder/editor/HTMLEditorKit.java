/*
 * Registers an editor kit for text/html content that tokenizes with HTMLScanner and colors with an
 * HTMLStyleMap; clone returns a fresh kit rather than copying state.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

public class HTMLEditorKit extends TextEditorKit
{
  public Object clone()
  {
    return new HTMLEditorKit();
  }

  public String getContentType()
  {
    return "text/html";
  }

  public Scanner createScanner()
  {
    return new HTMLScanner();
  }

  public HTMLEditorKit()
  {
    styleMap = new HTMLStyleMap();
  }

  public static void initOpenTool(byte major, byte minor)
  {
    EditorManager.registerEditorKit(new HTMLEditorKit());
  }
}
