/*
 * Stand-in for the ICEbrowser-lite component ice.iblite.Document (outside code that cannot be
 * had). It shows HTML through a read-only javax.swing.JEditorPane: the HTML given with
 * htmlAppend is collected and rendered against the base set with setDocumentBaseString, and the
 * pane's hyperlink events are passed on as MouseOverLinkEvents.
 */
package ice.iblite;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;

public class Document extends JPanel {
  protected JEditorPane pane = new JEditorPane();
  protected StringBuffer source = new StringBuffer();
  protected String base;
  protected String currentLocation;
  private ArrayList linkListeners = new ArrayList();

  public Document() {
    super(new BorderLayout());
    pane.setEditable(false);
    pane.setContentType("text/html");
    pane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        fireLinkEvent(e);
      }
    });
    add(new JScrollPane(pane), BorderLayout.CENTER);
  }

  void fireLinkEvent(HyperlinkEvent e) {
    String link = e.getURL() != null ? e.getURL().toString() : e.getDescription();
    MouseOverLinkEvent event = new MouseOverLinkEvent(this, link);
    Object[] listeners = linkListeners.toArray();
    for (int i = 0; i < listeners.length; i++) {
      MouseOverLinkListener l = (MouseOverLinkListener)listeners[i];
      if (e.getEventType() == HyperlinkEvent.EventType.ENTERED)
        l.mouseOverLinkEntered(event);
      else if (e.getEventType() == HyperlinkEvent.EventType.EXITED)
        l.mouseOverLinkExited(event);
      else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        l.mouseOverLinkClicked(event);
    }
  }

  public void addMouseOverLinkListener(MouseOverLinkListener l) {
    if (l != null && !linkListeners.contains(l))
      linkListeners.add(l);
  }

  public void removeMouseOverLinkListener(MouseOverLinkListener l) {
    linkListeners.remove(l);
  }

  public void setDocumentBaseString(String base) {
    this.base = base;
  }

  public String getCurrentLocation() {
    return currentLocation;
  }

  public void htmlClear() {
    source.setLength(0);
    render();
  }

  public void htmlAppend(String html) {
    source.append(html);
    render();
  }

  /**
   * The reader already decodes the charset named in the content type.
   */
  public void htmlAppend(Reader reader, String contentType) {
    char[] buf = new char[8192];
    try {
      for (int n; (n = reader.read(buf)) > 0; )
        source.append(buf, 0, n);
      reader.close();
    }
    catch (IOException ex) {
      source.append("<HR>").append(ex.getMessage());
    }
    render();
  }

  /**
   * Content is read completely before it is shown, so no load is ever running to be stopped.
   */
  public void htmlInterrupt() {
  }

  public String getLastParsedSource() {
    return source.toString();
  }

  void render() {
    HTMLDocument doc = (HTMLDocument)pane.getEditorKit().createDefaultDocument();
    try {
      if (base != null)
        doc.setBase(new URL(base));
    }
    catch (IOException ex) {
    }
    // Meta charset tags would make the kit restart the read; the text is already decoded.
    doc.putProperty("IgnoreCharsetDirective", Boolean.TRUE);
    pane.setDocument(doc);
    pane.setText(source.toString());
    pane.setCaretPosition(0);
  }

  /**
   * Finds text in the shown page after the given position (-1 for the top), selects it and
   * returns its position, or -1 when it does not occur.
   */
  public int search(int from, String text, boolean caseSensitive) {
    javax.swing.text.Document doc = pane.getDocument();
    try {
      String content = doc.getText(0, doc.getLength());
      if (!caseSensitive) {
        content = content.toLowerCase();
        text = text.toLowerCase();
      }
      int index = content.indexOf(text, from + 1);
      if (index >= 0) {
        pane.select(index, index + text.length());
        pane.getCaret().setSelectionVisible(true);
      }
      return index;
    }
    catch (BadLocationException ex) {
      return -1;
    }
  }

  public String getSelectedText(boolean plain) {
    return pane.getSelectedText();
  }

  /**
   * The pane runs no applets or objects of a page, so it needs no class loader.
   */
  public void setClassLoader(ClassLoader classLoader) {
  }

  public void dispose() {
    linkListeners.clear();
    source.setLength(0);
    pane.setDocument(pane.getEditorKit().createDefaultDocument());
  }
}
