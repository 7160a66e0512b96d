package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

/**
 * This class overrides some event-related methods in Gutter so that they fire no events.
 */
class EventGutter extends Gutter {
  /**
   * Overridden to do nothing
   */
  protected void fireLinesChanged() {}

  /**
   * Overridden to do nothing
   */
  protected void fireLineClicked(int line, MouseEvent e) {}
}
