package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

/**
 * Supplies the tool tip text of an editor pane for a mouse position.
 */
public interface ToolTipProvider {
  public String getToolTipText(MouseEvent e);
}
