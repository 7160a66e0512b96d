package com.borland.primetime.editor.emacs;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;

/**
 * Base of the Emacs actions; their per-pane state is the pane's EmacsStateInfo.
 */
public abstract class EmacsAction extends EditorAction {
  public EmacsAction(String name) {
    super(name);
  }

  protected EmacsStateInfo getStateInfo(EditorPane pane) {
    return (EmacsStateInfo)pane.getKeymapStateInfo();
  }
}
