package com.borland.primetime.actions;

import javax.swing.Action;

/**
 * A component that presents an Action.
 */
public interface ActionWidget {

  public Action getAction();
}
