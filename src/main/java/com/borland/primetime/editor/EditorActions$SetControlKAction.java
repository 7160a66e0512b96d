package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;

public class EditorActions$SetControlKAction
  extends EditorAction
{
  public void actionPerformed(ActionEvent event)
  {
    JTextComponent editor = getEditorTarget(event);
    if (editor != null)
    {
      // Replaces the pane's keymap with the one registered as "Control-K".
      editor.setKeymap(EditorManager.getKeymap("Control-K"));
      System.err.println("C-K keymap set");
    }
  }

  public EditorActions$SetControlKAction()
  {
    super("control-k");
  }
}
