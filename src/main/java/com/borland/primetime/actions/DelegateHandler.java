package com.borland.primetime.actions;

import javax.swing.Action;

/**
 * A component that supplies the real Action behind a DelegateAction while it (or a child) has the
 * focus. Returns null when it has none for that delegate.
 */
public interface DelegateHandler {

  public Action getAction(DelegateAction delegate);
}
