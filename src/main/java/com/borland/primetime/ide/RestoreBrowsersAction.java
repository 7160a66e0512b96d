package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateAction;

import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Returns every browser window not in the normal state to normal, last to first, and lays out its
 * content pane again; enabled only when more than one browser exists.
 */
class RestoreBrowsersAction
    extends UpdateAction {
  RestoreBrowsersAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  public void actionPerformed(ActionEvent ev) {
    Browser[] wins = Browser.getBrowsers();
    for (int i = wins.length - 1; i >= 0; i--) {
      if (wins[i].getState() != Frame.NORMAL) {
        wins[i].setState(Frame.NORMAL);
        wins[i].getContentPane().doLayout();
      }
    }
  }

  public void update(Object context) {
    setEnabled(Browser.getBrowserCount() > 1);
  }
}
