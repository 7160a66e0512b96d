package com.borland.jbuilder;

/**
 * Hosts overlays.
 */

interface OverlayHost {

  /**
   * Adds an overlay.
   */

  public void addOverlay(Overlay overlay, boolean grab);

  /**
   * Removes an overlay.
   */

  public void removeOverlay(Overlay overlay);
}
