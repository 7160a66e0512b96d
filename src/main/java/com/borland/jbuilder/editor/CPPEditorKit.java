/*
 * Supplies the editor kit for the "text/cpp" content type, whose scanner is a CPPScanner;
 * initOpenTool registers one instance with the editor manager.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.Scanner;
import com.borland.primetime.editor.TextEditorKit;

/**
 * Editor kit for C, C++ and IDL source.
 */
public class CPPEditorKit extends TextEditorKit
{
  /**
   * Builds a fresh kit rather than copying fields.
   */
  public Object clone()
  {
    return new CPPEditorKit();
  }

  public String getContentType()
  {
    return "text/cpp";
  }

  public Scanner createScanner()
  {
    return new CPPScanner();
  }

  public static void initOpenTool(byte major, byte minor)
  {
    EditorManager.registerEditorKit(new CPPEditorKit());
  }
}
