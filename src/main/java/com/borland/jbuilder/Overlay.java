package com.borland.jbuilder;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

/**
 * Interface implemented by objects which want to be hosted in an OverlayHost.
 * Animation logic happens in <b>animate</b>.  The host informs the overlay
 * about mouse events by calling <b>mousePressed</b>.
 */

interface Overlay {

  /**
   * Informs the overlay about a mouse pressed event.
   */

  public void mousePressed(MouseEvent e);

  /**
   * Animate logic for this frame.  Return false if no screen update is required.
   */

  public boolean animate(OverlayHost host);

  /**
   * The host paints the overlay by calling <b>paint</b>.
   */

  public void paint(Graphics g);
}
