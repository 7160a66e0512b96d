/*
 * Iconifies all browser windows, last to first, whatever their current state; enabled only when
 * more than one browser exists, so a single window cannot be minimized this way.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

class SetBrowsersStateAction
    extends UpdateAction {
  SetBrowsersStateAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(ActionEvent ev) {
    Browser[] wins = Browser.getBrowsers();

    for (int i = wins.length - 1; i >= 0; i--) {
      wins[i].setState(Frame.ICONIFIED);
    }
  }

  public void update(Object context) {
    setEnabled(Browser.getBrowserCount() > 1);
  }
}
