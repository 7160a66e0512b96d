package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * Editor kit for XML.
 */
public class XMLEditorKit extends TextEditorKit
{
  public Object clone()
  {
    return new XMLEditorKit();
  }

  public String getContentType()
  {
    return "text/xml";
  }

  public Scanner createScanner()
  {
    return new HTMLScanner();
  }

  public XMLEditorKit()
  {
    // XML uses the tag and attribute styles of the HTML style map.
    styleMap = new HTMLStyleMap();
  }

  public static void initOpenTool(byte major, byte minor)
  {
    EditorManager.registerEditorKit(new XMLEditorKit());
  }
}
