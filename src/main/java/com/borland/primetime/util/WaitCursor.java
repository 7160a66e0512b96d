package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Cursor;

/**
 * Shows the wait cursor over a component for the length of an operation: set() before, restore()
 * after (in a finally).
 */
public class WaitCursor {
  private Component component;
  private Cursor oldCursor;

  public WaitCursor(Component component) {
    this.component = component;
  }

  public void set() {
    if (component != null) {
      oldCursor = component.getCursor();
      component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  public void restore() {
    if (component != null) {
      component.setCursor(oldCursor);
    }
  }
}
