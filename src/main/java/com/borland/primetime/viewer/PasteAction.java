/*
 * Paste action that delegates to the editor's shared paste action; it is enabled whenever the
 * source's text view has an editable editor, whatever the selection.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class PasteAction extends UpdateAction {
  PasteAction(String name, char mnemonic, String description, Icon icon) {
    super(name, mnemonic, description, icon);
  }

  public void actionPerformed(ActionEvent event) {
    EditorActions.ACTION_Paste.actionPerformed(event);
  }

  public void update(Object source) {
    TextView textView = TextView.getTextView(source);
    // With no text view for the source there is nothing to paste into.
    if (textView != null) {
      this.setEnabled(textView.getEditor().isEditable());
    } else {
      this.setEnabled(false);
    }

  }
}
