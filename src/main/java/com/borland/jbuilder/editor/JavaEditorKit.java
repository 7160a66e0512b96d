/*
 * Supplies the editor kit for "text/java", which styles text with a JavaScanner; initOpenTool
 * registers one instance with the editor manager.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * Editor kit for Java source.
 */
public class JavaEditorKit extends TextEditorKit
{
  /**
   * Returns a new kit rather than a copy of fields.
   */
  public Object clone()
  {
    return new JavaEditorKit();
  }

  public String getContentType()
  {
    return "text/java";
  }

  public Scanner createScanner()
  {
    return new JavaScanner();
  }

  public static void initOpenTool(byte major, byte minor)
  {
    EditorManager.registerEditorKit(new JavaEditorKit());
  }
}
