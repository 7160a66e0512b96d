/*
 * Closes the text view found from the event source; the action is enabled only when that view's
 * viewer component allows the view to be closed.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class CloseViewAction extends UpdateAction {
  CloseViewAction(String name, char mnemonic, String description) {
    super(name, mnemonic, description);
  }

  public void actionPerformed(ActionEvent event) {
    TextView textView = TextView.getTextView(event.getSource());
    if (textView != null) {
      textView.close();
    }

  }

  /**
   * Uses the same lookup as actionPerformed, so a source without a text view disables the action.
   */
  public void update(Object source) {
    TextView textView = TextView.getTextView(source);
    if (textView != null) {
      this.setEnabled(textView.viewerComponent.canCloseView(textView));
    } else {
      this.setEnabled(false);
    }

  }
}
