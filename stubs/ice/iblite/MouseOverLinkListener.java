/*
 * Stand-in for the ICEbrowser-lite type ice.iblite.MouseOverLinkListener (outside code that
 * cannot be had). Receives the link events of a Document.
 */
package ice.iblite;

import java.util.EventListener;

public interface MouseOverLinkListener extends EventListener {
  public void mouseOverLinkEntered(MouseOverLinkEvent e);

  public void mouseOverLinkExited(MouseOverLinkEvent e);

  public void mouseOverLinkClicked(MouseOverLinkEvent e);
}
