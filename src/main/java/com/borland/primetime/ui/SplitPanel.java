package com.borland.primetime.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.JPanel;

/**
 * The SplitPanel combines a pane that contains components with dividers between the visible
 * components that allow the components to be resized by dragging a divider.
 *
 * @see PaneLayout
 */

public class SplitPanel extends JPanel implements Serializable {
  /**
   * Replaced only through setLayout with another PaneLayout.
   */
  PaneLayout paneLayout = new PaneLayout();
  String label;
  /**
   * Parallel to getComponents() at drag start; a null slot marks a component that was already
   * disabled.
   */
  transient Component[] disabledComponents;

  Canvas divider;
  boolean dragging;

  /**
   * When dragging, this value is the rectangle for the divider that was grabbed for dragging. All
   * values are in the coordinate system of the divider's parent container.
   */
  private Rectangle dividerRect;

  /**
   * When dragging, this is the bounding rectangle for the area the split division is allowed to
   * move in. coordinate system of the divider's parent container. All moves must be within this
   * rectangle.
   */
  private Rectangle dividerBounds;

  /**
   * Cursor, saved so it can be changed back to the ones before dragging was started. Only used if
   * dragging is underway.
   */
  Cursor savedCursor;
  /**
   * Distance from the press point to the divider's top or left edge, so the divider does not jump
   * to put its edge under the cursor.
   */
  int dragOffsetX, dragOffsetY;
  /**
   * True when the grabbed divider is wider than tall, so it moves along y only.
   */
  boolean vertical;

  /**
   * PreferredLayoutSize doesn't make sense without components and the default preferred size of a
   * canvas is 10 by 10. Substitute in more meaningful values if we are returning the default size.
   *
   * @return        the newly calculated size
   */
  public Dimension getPreferredSize() {
    Dimension pref = super.getPreferredSize();

    // A width or height of exactly 10 is read as the canvas default, e.g. 10x250 becomes 100x250.
    if (pref.width == 10) {
      pref.width = 100;
    }
    if (pref.height == 10) {
      pref.height = 100;
    }
    return pref;
  }

  /**
   * Handle mouse movement notifications, including dragging so that the divider can track with the
   * mouse.
   *
   * @param         e mouse notification event
   *
   */
  protected void processMouseMotionEvent(MouseEvent e) {
    // Runs registered listeners first; if one consumes the event, the divider is left alone.
    super.processMouseMotionEvent(e);
    if (e.isConsumed()) {
      return;
    }

    switch (e.getID()) {
      case MouseEvent.MOUSE_DRAGGED:
        if (dragging) {
          // The coordinate across the drag axis keeps its grabbed value.
          int x = dividerRect.x;
          int y = dividerRect.y;

          if (vertical) {
            // Clamped to dividerBounds.y .. dividerBounds.y+height-1, e.g. y=20 and height=200
            // give 20..219.
            y = e.getY() - dragOffsetY;

            if (y < dividerBounds.y) {
              y = dividerBounds.y;
            } else if (y > (dividerBounds.y + dividerBounds.height - 1)) {
              y = (dividerBounds.y + dividerBounds.height - 1);
            }
          } else {
            x = e.getX() - dragOffsetX;

            if (x > (dividerBounds.x + dividerBounds.width - 1)) {
              x = (dividerBounds.x + dividerBounds.width - 1);
            } else
            if (x < dividerBounds.x) {
              x = dividerBounds.x;
            }
          }

          // The layout is told first, then the cached rectangle and the feedback canvas follow the
          // same position.
          paneLayout.dragDivider(x, y);
          dividerRect.x = x;
          dividerRect.y = y;
          divider.setLocation(x, y);
        }
        break;

      case MouseEvent.MOUSE_MOVED:
        dragging = false;

        // Cursor feedback is only given for events whose source is this panel itself.
        if (e.getComponent() != this) {
          return;
        }

        // if we are over the divider, set the cursor to the Resize_X or Resize_Y cursor
        Rectangle dividerRect = paneLayout.getDividerRect(e.getX(), e.getY());

        if (dividerRect == null) {
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } else {
          // A bar wider than tall separates stacked panes, so the cursor points up and down.
          if (dividerRect.width > dividerRect.height) {
            setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
          } else {
            setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
          }
        }
        break;
    }
  }

  /**
   * Handle mouse events for divider drag initialization and completion.
   *
   * @param         e the mouse event sent to this container
   *
   */
  protected void processMouseEvent(MouseEvent e) {
    super.processMouseEvent(e);
    if (e.isConsumed()) {
      return;
    }

    switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        if (e.getComponent() != this) {
          return;
        }

        // if we are over the divider, we should start dragging and show the divider
        int x = e.getX();
        int y = e.getY();

        dividerRect = paneLayout.getDividerRect(x, y);

        if (dividerRect != null) {
          dividerBounds = paneLayout.getDividerBounds();

          // Uses the same orientation rule as the hover cursor.
          if (dividerRect.width > dividerRect.height) {
            vertical = true;
            dragOffsetY = y - dividerRect.y;
          } else {
            vertical = false;
            dragOffsetX = x - dividerRect.x;
          }

          dragging = true;

          // disable the enabled components while dragging, remembering them for re-enabling
          Component[] components = getComponents();

          // Allocated per drag and covers every child, including the divider canvas, which is
          // always disabled and so stays null.
          disabledComponents = new Component[components.length];

          for (int i = 0; i < components.length; i++) {
            if (components[i].isEnabled()) {
              disabledComponents[i] = components[i];
              components[i].setEnabled(false);
            }
          }

          // Index 0 puts the canvas on top of the other children while it is shown.
          add(divider, 0);
          divider.setBounds(dividerRect.x, dividerRect.y, dividerRect.width, dividerRect.height);
          divider.setVisible(true);
        }
        break;

      case MouseEvent.MOUSE_RELEASED:
        // Hidden on every release, whether or not a drag was running.
        divider.setVisible(false);

        if (dragging) {
          dragging = false;

          for (int i = 0; i < disabledComponents.length; i++) {
            if (disabledComponents[i] != null) {
              disabledComponents[i].setEnabled(true);
            }
          }

          // Puts back the cursor recorded on MOUSE_ENTERED.
          setCursor(savedCursor);
        }

        // Lays out the children again using the position given to dragDivider.
        validate();
        break;

      case MouseEvent.MOUSE_ENTERED:
        // Keeps the cursor from before the drag instead of recording a resize cursor.
        if (!dragging) {
          savedCursor = getCursor();
        }
        break;

      case MouseEvent.MOUSE_EXITED:
        if ( (savedCursor != null) &&
            (!dragging)) {
          setCursor(savedCursor);
        }
        break;
    }
  }

  // only PaneLayout managers are accepted, others are ignored
  public void setLayout(LayoutManager mgr) {
    // JPanel's constructor calls setLayout before paneLayout is set. Managers other than
    // PaneLayout, including that first FlowLayout, are ignored.
    if (mgr instanceof PaneLayout) {
      paneLayout = (PaneLayout) mgr;
      super.setLayout(mgr);
    }
  }

  public Color getDividerColor() {
    return divider.getBackground();
  }

  public void setDividerColor(Color color) {
    divider.setBackground(color);
  }

  public int getGap() {
    return paneLayout.getGap();
  }

  public void setGap(int gap) {
    paneLayout.setGap(gap);
  }

  /**
   * Keeps the panel out of keyboard focus traversal.
   */
  public boolean isFocusTraversable() {
    return false;
  }

  /**
   * Construct the SplitPanel. Set up the divider canvas and enable the specific events
   * desired.
   *
   */
  public SplitPanel() {
    divider = new Canvas();
    dragging = false;
    divider.setName("SplitPanel.splitter");
    add(divider);
    divider.setVisible(false);
    divider.setEnabled(false);
    setDividerColor(Color.black);
    paneLayout.setGap(2);
    // Needed so processMouseEvent and processMouseMotionEvent receive events even when no mouse
    // listeners are registered.
    enableEvents(MouseEvent.MOUSE_EVENT_MASK | MouseEvent.MOUSE_MOTION_EVENT_MASK);

    // Calls super because this class's setLayout filters managers.
    super.setLayout(paneLayout);
  }
}
