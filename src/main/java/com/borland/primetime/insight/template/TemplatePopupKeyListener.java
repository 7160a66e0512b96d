/*
 * Key listener for the template popup. Enter accepts the controller's current selection and closes
 * the popup, and Escape closes it without accepting. Other keys are left alone.
 */
package com.borland.primetime.insight.template;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class TemplatePopupKeyListener
    implements KeyListener {
  final TemplatePopup popup;

  TemplatePopupKeyListener(TemplatePopup popup) {
    this.popup = popup;
  }

  public void keyReleased(KeyEvent event) {}

  public void keyTyped(KeyEvent event) {}

  public void keyPressed(KeyEvent event) {
    if (event.getKeyCode() == KeyEvent.VK_ENTER) {
      TemplatePopup.getController(
          popup).acceptCurrentSelection();

      // Consumed so that no other listener also acts on the Enter press.
      event.consume();
      popup.close();
    } else if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
      event.consume();
      popup.close();
    }
  }
}
