package com.borland.jbuilder.designer.ui.opt;

/**
 * Moves several components at once (the selection nibs), then shows or hides them.
 */
public class JavaBatchMove {

  public void batchMove(MoveElement[] elements, boolean show) {
    for (int i = 0; i < elements.length; i++) {
      MoveElement e = elements[i];
      if (e == null || e.component == null) {
        continue;
      }
      if (e.location != null) {
        e.component.setLocation(e.location);
      }
      e.component.setVisible(show && e.visible);
    }
  }
}
