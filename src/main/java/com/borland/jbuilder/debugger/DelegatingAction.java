/*
 * Wraps another action and forwards each event to it unchanged. None of the wrapped action's name,
 * icon or enabled state is copied.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class DelegatingAction extends AbstractAction {
  private final Action action;
  
  DelegatingAction(Action action) {
    this.action = action;
  }
  
  public void actionPerformed(ActionEvent event) {
    this.action.actionPerformed(event);
  }
}
