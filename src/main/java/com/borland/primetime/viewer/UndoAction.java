/*
 * Undo action that delegates to the editor's shared undo action; it is enabled only when the
 * source's text view has an editor reporting something to undo.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class UndoAction extends UpdateAction {
  UndoAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    EditorActions.ACTION_Undo.actionPerformed(event);
  }

  public void update(Object source) {
    TextView textView = TextView.getTextView(source);
    if (textView != null) {
      // A source without a text view disables the action.
      this.setEnabled(textView.getEditor().canUndo());
    } else {
      this.setEnabled(false);
    }

  }
}
