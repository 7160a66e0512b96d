/*
 * Mouse listener that makes a double press behave like Enter: it accepts the current selection,
 * consumes the event and closes the popup. Single presses are ignored.
 */
package com.borland.primetime.insight.template;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TemplatePopupMouseListener
    extends MouseAdapter {
  final TemplatePopup popup;

  TemplatePopupMouseListener(TemplatePopup popup) {
    this.popup = popup;
  }

  public void mousePressed(MouseEvent event) {
    if (event.getClickCount() == 2) {
      TemplatePopup.getController(popup).acceptCurrentSelection();
      event.consume();
      popup.close();
    }
  }
}
