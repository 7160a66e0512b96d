package com.borland.primetime.editor;

import java.awt.event.MouseEvent;

/**
 * Told when the lines of a gutter's document change and when a line number is clicked.
 */
public interface GutterListener {
  public void linesChanged(Gutter gutter);

  public void lineClicked(Gutter gutter, int line, MouseEvent e, LineMark[] marks);
}
