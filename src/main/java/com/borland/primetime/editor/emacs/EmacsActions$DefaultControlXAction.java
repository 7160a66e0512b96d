package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorPane;

import java.awt.event.ActionEvent;

/**
 * Takes no action name of its own; its handler resolves the pane and then changes nothing.
 */
public class EmacsActions$DefaultControlXAction extends EmacsAction {

  public void actionPerformed(ActionEvent e) {
    EditorPane editorPane = getEditorTarget(e);

    if (editorPane != null) {
    }
  }

  public EmacsActions$DefaultControlXAction() {
    super("foo");
  }
}
