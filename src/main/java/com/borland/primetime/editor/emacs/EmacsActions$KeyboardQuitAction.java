package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

public class EmacsActions$KeyboardQuitAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);
    if (editorPane != null) {
      // Resets this pane's state mode to 0 and beeps, in the manner of Emacs C-g.
      getStateInfo(editorPane).mode = 0;
      editorPane.getToolkit().beep();
    }
  }

  public EmacsActions$KeyboardQuitAction(String actionName) {
    super(actionName);
  }
}
