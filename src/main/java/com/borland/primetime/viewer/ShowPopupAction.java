package com.borland.primetime.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ShowPopupAction extends AbstractAction {
  public void actionPerformed(ActionEvent event) {
    // Looks up the view from the event's source; without a text view this does nothing.
    TextView textView = TextView.getTextView(event.getSource());
    if (textView != null) {
      textView.showPopup();
    }

  }
}
