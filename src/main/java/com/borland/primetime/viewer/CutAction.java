/*
 * Cut action that delegates to the editor's shared cut action; it is enabled only for a non-empty
 * selection in an editable editor of the source's text view.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.text.JTextComponent;

class CutAction extends UpdateAction {
  CutAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    EditorActions.ACTION_Cut.actionPerformed(event);
  }

  public void update(Object source) {
    TextView textView = TextView.getTextView(source);
    if (textView != null) {
      JTextComponent editor = textView.getEditor();
      this.setEnabled(editor.getSelectionStart() != editor.getSelectionEnd());
      // A read-only editor disables the action even when text is selected, because cutting would
      // remove text.
      if (!editor.isEditable()) {
        this.setEnabled(false);
      }
    } else {
      this.setEnabled(false);
    }

  }
}
