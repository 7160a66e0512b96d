package com.borland.primetime.editor;

import javax.swing.Action;

/**
 * The actions the CUA keymap binds by name: the standard editor actions.
 */
public class CUAActions extends EditorActions {
  public static Action[] getActions() {
    return EditorActions.getActions();
  }
}
