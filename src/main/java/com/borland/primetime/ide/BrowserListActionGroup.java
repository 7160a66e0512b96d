/*
 * Builds a menu group holding one selection action per browser. It is offered only when at least
 * two browsers exist, so a single window yields an empty group.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;

import javax.swing.Action;

class BrowserListActionGroup extends ActionGroup {
  BrowserListActionGroup(String actionId, char mnemonic) {
    super(actionId, mnemonic);
  }

  public Action[] getActions() {
    Browser[] browsers = Browser.getBrowsersNonZ();
    // With zero or one browser, the shared empty array is returned and no actions are built.
    if (browsers.length < 2) {
      return UpdateAction.EMPTY_ARRAY;
    }
    Action[] actions = new Action[browsers.length];
    for (int i = 0; i < browsers.length; ++i) {
      actions[i] = new BrowserSelectAction(null, browsers[i], i);
    }
    return actions;
  }

  public int getActionCount() {
    int browserCount = Browser.getBrowserCount();
    // For example, three browsers report three actions, while one browser reports zero.
    return browserCount > 1 ? browserCount : 0;
  }
}
