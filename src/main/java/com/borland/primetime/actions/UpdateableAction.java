package com.borland.primetime.actions;

import javax.swing.Action;

/**
 * An Action whose enabled state (and other values) is brought up to date for a given action
 * source just before it is shown or used.
 */
public interface UpdateableAction extends Action {

  public void update(Object source);
}
