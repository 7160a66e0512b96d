package com.borland.primetime.help.viewer;

import ice.iblite.Browser;
import ice.iblite.MouseOverLinkEvent;
import ice.iblite.MouseOverLinkListener;

/**
 * The HTML browser of the help viewer and of the HTML node viewer. Registered as a link listener
 * of itself, it follows the links that are clicked.
 */
public class HtmlBrowser extends Browser implements MouseOverLinkListener {

  public void mouseOverLinkClicked(MouseOverLinkEvent e) {
    if (e.getLink() != null)
      setCurrentLocation(e.getLink());
  }

  public void mouseOverLinkEntered(MouseOverLinkEvent e) {}

  public void mouseOverLinkExited(MouseOverLinkEvent e) {}

  public void mouseOverLinkMoved(MouseOverLinkEvent e) {}
}
