package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

public class EditorActions$PrintAction
  extends EditorAction {
  public void actionPerformed(ActionEvent paramActionEvent) {
  }

  public EditorActions$PrintAction(String paramString) {
    super(paramString);
  }
}
