package com.borland.jbuilder.insight.java;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;

/**
 * A JList that remembers a current row apart from the selection, so navigation can resume after
 * the selection is cleared. -1 means no row yet.
 */
public class MemberPopup$MemberList extends JList {
  /**
   * Not focus traversable, so Tab never moves focus into the popup list.
   */
  public boolean isFocusTraversable() {
    return false;
  }

  public int getCurrentIndex() {
    return currentIndex;
  }

  public void setCurrentIndex(int currentIndex) {
    this.currentIndex = currentIndex;
  }

  /**
   * Rows stretch to the viewport width instead of causing horizontal scrolling.
   */
  public boolean getScrollableTracksViewportWidth() {
    return true;
  }

  protected void fixSolarisKeyboardActions() {

    // map the keypad arrow keys to the actions of the regular arrow keys
    registerKeyboardAction(getActionForKeyStroke(KeyStroke.
                                                 getKeyStroke(
        KeyEvent.VK_UP, 0)), KeyStroke.
                           getKeyStroke(
                               KeyEvent.VK_KP_UP, 0),
                           JComponent.WHEN_FOCUSED);

    registerKeyboardAction(getActionForKeyStroke(KeyStroke.
                                                 getKeyStroke(
        KeyEvent.VK_DOWN, 0)), KeyStroke.
                           getKeyStroke(
                               KeyEvent.VK_KP_DOWN, 0),
                           JComponent.WHEN_FOCUSED);

  }

  public MemberPopup$MemberList() {
    // This runs after JList has installed its own key bindings, which the keypad mapping copies.
    fixSolarisKeyboardActions();
  }

  private int currentIndex = -1;
}
