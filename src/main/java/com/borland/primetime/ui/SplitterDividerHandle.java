/*
 * Turns mouse drags on the divider panel into a new layout of the owning Splitter. Each drag
 * converts the pointer into splitter coordinates and clamps it inside the border insets plus one
 * divider width. It then either sets the splitter's proportion, or writes both fixed sizes and
 * asks the splitter to lay out and repaint. Press, enter and exit events set the cursor by
 * orientation, and release clears the drag state.
 */
package com.borland.primetime.ui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
* Draggable divider that represents the divider of a splitter.
*/

class SplitterDividerHandle
    extends JPanel {
  /**
   * Set by each drag event and cleared on release; while true, leaving the handle keeps the resize
   * cursor.
   */
  boolean dragging;
  final Splitter splitter;
  Point dragPoint;

protected void processMouseMotionEvent(MouseEvent e) {
  super.processMouseMotionEvent(e);
  switch (e.getID()) {
    case MouseEvent.MOUSE_DRAGGED:
      dragging = true;
      setCursor(splitter.getOrientation() ?
                Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR) :
                Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
      // Converted to splitter coordinates because the splitter's size and insets are measured
      // there, not in this handle.
      dragPoint = SwingUtilities.convertPoint(this, e.getPoint(), splitter);

      Dimension visibleSize = splitter.getSize();
      Insets margin;
      Border border = splitter.getBorder();
      if (border != null) {
        margin = border.getBorderInsets(this);
      } else {
        margin = new Insets(0, 0, 0, 0);
      }

      if (splitter.getOrientation()) {
        // Vertical
        if (dragPoint.y < margin.top + splitter.getDividerSize()) {
          // Keeps at least one divider width on each side; with a top inset of 0 and divider size
          // 6, any y below 6 becomes 5.
          dragPoint.y = margin.top + splitter.getDividerSize() - 1;
        }
        if (dragPoint.y > visibleSize.height - margin.bottom - splitter.getDividerSize()) {
          dragPoint.y = visibleSize.height - margin.bottom -
              splitter.getDividerSize() + 1;
        }
      } else {
        if (dragPoint.x < margin.left + splitter.getDividerSize()) {
          dragPoint.x = margin.left + splitter.getDividerSize() - 1;
        }
        if (dragPoint.x > visibleSize.width - margin.right - splitter.getDividerSize()) {
          dragPoint.x = visibleSize.width - margin.right -
              splitter.getDividerSize() + 1;
        }
      }

      // Perform drag action
      if (splitter.getResizeBehavior() == Splitter.PROPORTIONAL) {
        // Fraction of the whole splitter size, insets included; a height of 200 and y of 50 give
        // 0.25, and setProportion then lays out in proportional mode.
        float proportion = splitter.getOrientation() ?
            (float) dragPoint.y / visibleSize.height :
            (float) dragPoint.x / visibleSize.width;
        splitter.setProportion(proportion);
      } else {
        // Fixed first or second resize behavior
        if (splitter.getOrientation()) {
          // Both fixed sizes are written in place, so either fixed mode finds a current value;
          // doLayout then recomputes the non-fixed one from the resulting bounds.
          splitter.firstFixedSize.height = dragPoint.y - margin.top;
          splitter.secondFixedSize.height = visibleSize.height - dragPoint.y -
              margin.bottom;
        } else {
          splitter.firstFixedSize.width = dragPoint.x - margin.left;
          splitter.secondFixedSize.width = visibleSize.width - dragPoint.x - margin.right;
        }
        splitter.doLayout();
        splitter.repaint();
      }
      break;
    case MouseEvent.MOUSE_MOVED:
      break;
  }
}

protected void processMouseEvent(MouseEvent e) {
  super.processMouseEvent(e);
  switch (e.getID()) {
    case MouseEvent.MOUSE_PRESSED:
      setCursor(splitter.getOrientation() ?
                Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR) :
                Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
      break;
    case MouseEvent.MOUSE_RELEASED:
      dragging = false;
      // No point is kept between drags; the next drag recomputes it from the event.
      dragPoint = null;
      break;
    case MouseEvent.MOUSE_ENTERED:
      setCursor(splitter.getOrientation() ?
                Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR) :
                Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
      break;
    case MouseEvent.MOUSE_EXITED:
      if (!dragging) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
      break;
  }
}

public SplitterDividerHandle(
    Splitter splitter) {
  this.splitter = splitter;
  dragging = false;
  // Needed so the process methods above receive mouse events even though no listeners are
  // registered on this panel.
  enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);
}
}
