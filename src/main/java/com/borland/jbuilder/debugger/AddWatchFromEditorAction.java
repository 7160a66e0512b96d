/*
 * Editor action that opens the add-watch dialog with the selected text, or the word at the caret,
 * as its expression, owned by the editor and tied to the current tracker. It acts only when a
 * debug session is suspended and the event comes from a TextView.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.viewer.TextView;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class AddWatchFromEditorAction extends UpdateAction {
  AddWatchFromEditorAction(String actionString,
                           char mnemonic,
                           String shortDescription,
                           Icon icon) {
    super(actionString, mnemonic, shortDescription, icon);
  }

  public void actionPerformed(ActionEvent evt) {
    // Events from any other source are ignored, since both the expression text and the dialog
    // owner come from the view's editor.
    if (DebugInfoManager.isDebuggingAndSuspended() &&
        evt.getSource() instanceof TextView) {
      EditorPane editor = ( (TextView) evt.getSource()).getEditor();
      AddWatchDialog.showAddWatchDialog(editor,
                                        DebuggerActions.getSelectedOrWordText(editor),
                                        DebugJavaProcessTracker.getCurrent()
                                        );
    }
  }

  /**
   * Enabled from the global debugging state alone; the source check happens only when fired.
   */
  public void update(Object context) {
    setEnabled(DebugInfoManager.isDebuggingAndSuspended());
  }
}
