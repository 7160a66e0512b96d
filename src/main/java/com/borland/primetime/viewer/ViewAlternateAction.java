/*
 * Asks the source's text view's viewer component to collapse to that view; the action is always
 * enabled, and a source without a text view is ignored.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

class ViewAlternateAction extends UpdateAction {
  ViewAlternateAction(String name, char mnemonic, String description) {
    super(name, mnemonic, description);
  }

  public void actionPerformed(ActionEvent event) {
    TextView textView = TextView.getTextView(event.getSource());
    if (textView != null) {
      textView.viewerComponent.collapseToView(textView);
    }

  }

  public void update(Object source) {
    this.setEnabled(true);
  }
}
