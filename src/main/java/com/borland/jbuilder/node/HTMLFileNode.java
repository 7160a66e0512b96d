package com.borland.jbuilder.node;

import com.borland.jbuilder.build.CompilerEncodings;
import com.borland.jbuilder.editor.HTMLScanner;
import com.borland.jbuilder.node.html.HTMLParseException;
import com.borland.jbuilder.node.html.HTMLParser;
import com.borland.jbuilder.node.html.HTMLParserCallBack;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.Url;

import java.util.ArrayList;

import javax.swing.Icon;

public class HTMLFileNode extends TextFileNode implements HTMLParserCallBack {
  private static final int MAX_SCAN_LENGTH = 1024;
  private ArrayList appletInfo;
  static Class editorKitClass;
  static Class structureClass;

  static Class loadNodeClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public void endText(String text) {}
  public void startText(String text, int lineIndex, int colIndex) {}

  /**
   * Records the tag name, then reads attrs in steps of three, keeping elements j and j+1 and
   * skipping j+2.
   */
  public void startHTMLTag(String tagName, ArrayList attrs, int lineIndex, int colIndex) {
    if (tagName.equals("APPLET")) {
      getAppletInfo().add(tagName);
      for (int j = 0; j < attrs.size(); j+=3) {
        getAppletInfo().add(attrs.get(j));
        getAppletInfo().add(attrs.get(j+1));
      }
    } else if (tagName.equals("PARAM")) {
      getAppletInfo().add(tagName);
      int j = 0;
      // PARAM keeps the second element of each attribute triple; the next loop pads with "" until
      // j reaches 6, so one attribute still yields two entries and none yields two "".
      for (j = 0; j < attrs.size(); j+=3) getAppletInfo().add(attrs.get(j+1));
      for (j = j; j < 6; j+=3) getAppletInfo().add("");
    }
  }

  public void endHTMLTag(String tagName, int lineIndex, int colIndex) throws HTMLParseException {}

  /**
   * Parses the file looking for APPLET and PARAM tags.
   * @param appletAttributes This list will be filled with the attributes found within the applet tag.
   * @param actualParams This list will be filled with the first attribute value of each PARAM tag.
   * @param formalParams This list will be filled with the second attribute value of each PARAM tag.
   */
  public void parseApplet(ArrayList appletAttributes, ArrayList actualParams, ArrayList formalParams) {
    // appletInfo is reset on each call; parse errors are swallowed, leaving whatever was recorded
    // before the failure.
    setAppletInfo(new ArrayList());

    HTMLParser parser = HTMLParser.getParser();
    parser.setCallBack(this);
    try {
      parser.parse(getBuffer().getContent());
    } catch (Exception ex) {}

    if(getAppletInfo().size() > 0)
    {
      // Starts at 1 to skip the first recorded tag name.
      int i=1;
      for(; ((i<getAppletInfo().size()) && (!getAppletInfo().get(i).toString().equals("PARAM")));i++) // Get all the APPLET tag information until we come to our first PARAM.
        appletAttributes.add(getAppletInfo().get(i));

      // Each PARAM record is three slots: the tag name, then two values; stopping at size()-2
      // keeps i+2 in range.
      for(;i<getAppletInfo().size()-2;i+=3) // Fill in the list of params found in the PARAM tags.
      {
        actualParams.add(getAppletInfo().get(i+1));
        formalParams.add(getAppletInfo().get(i+2));
      }
    }
  }

  /**
   * Used by the callback routine as a temporary holder of information about the APPLET tag.
   * @param aAppletInfo The temporary list of applet information.
   */
  private void setAppletInfo(ArrayList aAppletInfo)
  {
    this.appletInfo = aAppletInfo;
  }

  /**
   * Used by the callback routine as a temporary holder of information about the APPLET tag.
   * @return The applet info.
   */
  private ArrayList getAppletInfo()
  {
    return appletInfo;
  }

  /**
   * Call this method to determine whether or not there is an applet within this file.
   * @return Whether or not this file contains an applet tag.
   */
  public boolean searchForApplet()
  {
    try
    {
      HTMLParser parser = HTMLParser.getParser();
      // No callback is needed since only the presence of a tag matters; any exception counts as no
      // applet.
      parser.setCallBack(null);
      return parser.hasAppletTag(getBuffer().getContent());
    } catch (Exception ex)
    {
      return false;
    }
  }

  public Class getTextStructureClass() {
    try {
      // Any Throwable falls back to the superclass's structure; structureClass stays null, so
      // loading is tried again next call.
      return structureClass == null ? (structureClass = loadNodeClass("com.borland.jbuilder.node.html.HTMLStructure")) : structureClass;
    }
    catch (Throwable e) {
      return super.getTextStructureClass();
    }
  }

  public static final String EXTENSION = "html";

  public static final Icon ICON = BrowserIcons.ICON_FILEHTML;

  private static final String mimeType = ResourceStrings.getString(7);

  public Icon getDisplayIcon() {
    return ICON;
  }

  private String metaContent = null;

  /**
   * A found meta content string is cached; when none is found the scan repeats on every call. If
   * meta content exists without a charset, the node's encoding is returned.
   */
  public String getEncoding() {
    if (metaContent == null) metaContent = findMetaContent();
    if (metaContent == null) {
      return CompilerEncodings.propertyToConverterName(super.getEncoding());
    }
    else {
      String charset = extractCharset(metaContent);
      return charset != null ? charset : CompilerEncodings.propertyToConverterName(super.getEncoding());
    }
  }

  // extracts the charset value from a meta content string
  private String extractCharset(String sbuf) {
    String att = null, val = null;
    int i = 0, semi = 0;
    while ((semi = sbuf.indexOf(';', i)) != -1) {
      att = sbuf.substring(i, semi).trim();
      if (att.toLowerCase().startsWith("charset=")) {
        val = att.substring(att.indexOf('=')+1);
        return val;
      }
      i = semi+1;
    }
    att = sbuf.substring(i).trim();
    if (att.toLowerCase().startsWith("charset=")) {
      val = att.substring(att.indexOf('=')+1);
      return val;
    }
    else
      return null;
  }

  /**
   * Only the first 1024 bytes are scanned, decoded with the platform default charset; with no
   * buffer the result is null.
   */
  private String findMetaContent() {
    String result = null;
    Buffer b = findBuffer();
    if (b != null) {
      HTMLScanner scanner = new HTMLScanner();
      byte[] content = b.getContent();
      int contentLen = content.length;
      if (contentLen > MAX_SCAN_LENGTH)
        contentLen = MAX_SCAN_LENGTH;
      String text = new String(content, 0, contentLen);
      char[] buf = text.toCharArray();
      result = scanner.getMetaContent(buf);
    }
    return result;
  }

  public Class getEditorKitClass() {
    return editorKitClass == null ? (editorKitClass = loadNodeClass("com.borland.jbuilder.editor.HTMLEditorKit")) : editorKitClass;
  }

  public HTMLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  static Class nodeClass;

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // All three extensions share the same node class and MIME type.
    FileNode.registerFileNodeClass("html", mimeType,
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.HTMLFileNode")) : nodeClass, ICON);
    FileNode.registerFileNodeClass("htm", mimeType,
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.HTMLFileNode")) : nodeClass, ICON);
    FileNode.registerFileNodeClass("asp", mimeType,
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.HTMLFileNode")) : nodeClass, ICON);
  }
}
