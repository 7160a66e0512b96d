/*
 * Copy action that delegates to the editor's shared copy action; it is enabled only when the
 * source's text view has a non-empty selection.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;

class CopyAction extends UpdateAction {
  CopyAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    EditorActions.ACTION_Copy.actionPerformed(event);
  }

  public void update(Object source) {
    TextView textView = TextView.getTextView(source);
    if (textView != null) {
      JTextComponent editor = textView.getEditor();
      // A selection start equal to its end is a bare caret with nothing to copy; for example,
      // start 5 and end 5 disables the action.
      this.setEnabled(editor.getSelectionStart() != editor.getSelectionEnd());
    } else {
      this.setEnabled(false);
    }

  }
}
