/*
 * Stand-in for the ICEbrowser-lite type ice.iblite.MouseOverLinkEvent (outside code that cannot
 * be had): a link of a Document that the mouse entered, left or clicked.
 */
package ice.iblite;

import java.util.EventObject;

public class MouseOverLinkEvent extends EventObject {
  private String link;

  public MouseOverLinkEvent(Object source, String link) {
    super(source);
    this.link = link;
  }

  public String getLink() {
    return link;
  }
}
