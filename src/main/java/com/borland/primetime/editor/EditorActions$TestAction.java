package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$TestAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    EditorPane editor = getEditorTarget(event);
    if (editor != null)
    {
      // Only prints a marker on standard error when a target pane exists. The document is left
      // untouched.
      System.err.println("TestAction...");
    }
  }

  public EditorActions$TestAction(String name) {
    super(name);
  }
}
