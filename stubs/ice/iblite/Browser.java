/*
 * Stand-in for the ICEbrowser-lite component ice.iblite.Browser (outside code that cannot be
 * had): a Document that loads locations by URL, keeps a back and forward history and announces
 * "currentLocation" and "Parse" ("on" while loading, then "off") as property changes.
 */
package ice.iblite;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class Browser extends Document {
  private Vector backHistory = new Vector();
  private Vector forwardHistory = new Vector();

  public void setCurrentLocation(String location) {
    if (currentLocation != null)
      backHistory.add(currentLocation);
    forwardHistory.clear();
    load(location);
  }

  public void goBack() {
    if (backHistory.isEmpty())
      return;
    forwardHistory.add(0, currentLocation);
    load((String)backHistory.remove(backHistory.size() - 1));
  }

  public void goForward() {
    if (forwardHistory.isEmpty())
      return;
    backHistory.add(currentLocation);
    load((String)forwardHistory.remove(0));
  }

  public Vector getBackHistory() {
    return backHistory;
  }

  public Vector getForwardHistory() {
    return forwardHistory;
  }

  public void reload() {
    if (currentLocation != null)
      load(currentLocation);
  }

  /**
   * Pages are not cached by this stand-in.
   */
  public void clearCache() {
  }

  void load(String location) {
    firePropertyChange("Parse", "off", "on");
    source.setLength(0);
    setDocumentBaseString(location);
    try {
      URL url = new URL(location);
      URLConnection connection = url.openConnection();
      String type = connection.getContentType();
      String charset = "UTF-8";
      if (type != null && type.indexOf("charset=") >= 0)
        charset = type.substring(type.indexOf("charset=") + 8).trim();
      htmlAppend(new InputStreamReader(connection.getInputStream(), charset), type);
      if (url.getRef() != null)
        pane.scrollToReference(url.getRef());
    }
    catch (Exception ex) {
      htmlAppend("<H3>" + location + "</H3>" + ex);
    }
    String old = currentLocation;
    currentLocation = location;
    firePropertyChange("currentLocation", old, location);
    firePropertyChange("Parse", "on", "off");
  }
}
