/*
 * Each XmlDocument wraps one JDK Document made by newBuilder, and every org.w3c.dom method here
 * calls the same method on that inner document. Nodes made through this object therefore belong to
 * the inner document, so their getOwnerDocument() gives it and not this XmlDocument, and
 * isSameNode(this) on that owner is false. In the library, XmlDocument is itself the owner of the
 * nodes it creates.
 */
package com.sun.xml.tree;

/*
 * Stand-in for the XML document class of Sun's "Project X" XML library (com.sun.xml.tree),
 * which is not served on Maven Central. It keeps that class's calls - createXmlDocument(...),
 * new XmlDocument(), write(OutputStream) - and hands the document work on to the JDK's DOM
 * (javax.xml.parsers) and the writing to the JDK's identity Transformer.
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.*;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlDocument implements Document {
  private final Document document;

  public XmlDocument() {
    this(newBuilder(false).newDocument());
  }

  private XmlDocument(Document document) {
    this.document = document;
  }

  private static DocumentBuilder newBuilder(boolean doValidate) {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setValidating(doValidate);
    try {
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }

  /**
   * Reads a whole document from the stream; validates against its DTD when doValidate is true.
   */
  public static XmlDocument createXmlDocument(InputStream in, boolean doValidate) throws IOException, SAXException {
    DocumentBuilder builder = newBuilder(doValidate);
    // Errors are thrown to the caller, not printed.
    builder.setErrorHandler(new DefaultHandler());
    return new XmlDocument(builder.parse(in));
  }

  /**
   * Writes the document as indented UTF-8 text with an XML declaration.
   */
  public void write(OutputStream out) throws IOException {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      transformer.transform(new DOMSource(document), new StreamResult(out));
      out.flush();
    }
    catch (TransformerException e) {
      throw new IOException(e.getMessage());
    }
  }

  // org.w3c.dom.Document, handed on to the JDK document
  public boolean getStrictErrorChecking() { return document.getStrictErrorChecking(); }
  public boolean getXmlStandalone() { return document.getXmlStandalone(); }
  public boolean hasAttributes() { return document.hasAttributes(); }
  public boolean hasChildNodes() { return document.hasChildNodes(); }
  public boolean isDefaultNamespace(String a0) { return document.isDefaultNamespace(a0); }
  public boolean isEqualNode(Node a0) { return document.isEqualNode(a0); }
  public boolean isSameNode(Node a0) { return document.isSameNode(a0); }
  public boolean isSupported(String a0, String a1) { return document.isSupported(a0, a1); }
  public Object getFeature(String a0, String a1) { return document.getFeature(a0, a1); }
  public Object getUserData(String a0) { return document.getUserData(a0); }
  public Object setUserData(String a0, Object a1, UserDataHandler a2) { return document.setUserData(a0, a1, a2); }
  public String getBaseURI() { return document.getBaseURI(); }
  public String getDocumentURI() { return document.getDocumentURI(); }
  public String getInputEncoding() { return document.getInputEncoding(); }
  public String getLocalName() { return document.getLocalName(); }
  public String getNamespaceURI() { return document.getNamespaceURI(); }
  public String getNodeName() { return document.getNodeName(); }
  public String getNodeValue() { return document.getNodeValue(); }
  public String getPrefix() { return document.getPrefix(); }
  public String getTextContent() { return document.getTextContent(); }
  public String getXmlEncoding() { return document.getXmlEncoding(); }
  public String getXmlVersion() { return document.getXmlVersion(); }
  public String lookupNamespaceURI(String a0) { return document.lookupNamespaceURI(a0); }
  public String lookupPrefix(String a0) { return document.lookupPrefix(a0); }
  public Attr createAttribute(String a0) { return document.createAttribute(a0); }
  public Attr createAttributeNS(String a0, String a1) { return document.createAttributeNS(a0, a1); }
  public CDATASection createCDATASection(String a0) { return document.createCDATASection(a0); }
  public Comment createComment(String a0) { return document.createComment(a0); }
  public DOMConfiguration getDomConfig() { return document.getDomConfig(); }
  public DOMImplementation getImplementation() { return document.getImplementation(); }
  public Document getOwnerDocument() { return document.getOwnerDocument(); }
  public DocumentFragment createDocumentFragment() { return document.createDocumentFragment(); }
  public DocumentType getDoctype() { return document.getDoctype(); }
  /**
   * The element returned is a JDK element, not an ElementNode as the library's XmlDocument
   * returns, so casting it to ElementNode throws ClassCastException here.
   */
  public Element createElement(String a0) { return document.createElement(a0); }
  public Element createElementNS(String a0, String a1) { return document.createElementNS(a0, a1); }
  public Element getDocumentElement() { return document.getDocumentElement(); }
  public Element getElementById(String a0) { return document.getElementById(a0); }
  public EntityReference createEntityReference(String a0) { return document.createEntityReference(a0); }
  public NamedNodeMap getAttributes() { return document.getAttributes(); }
  public Node adoptNode(Node a0) { return document.adoptNode(a0); }
  public Node appendChild(Node a0) { return document.appendChild(a0); }
  public Node cloneNode(boolean a0) { return document.cloneNode(a0); }
  public Node getFirstChild() { return document.getFirstChild(); }
  public Node getLastChild() { return document.getLastChild(); }
  public Node getNextSibling() { return document.getNextSibling(); }
  public Node getParentNode() { return document.getParentNode(); }
  public Node getPreviousSibling() { return document.getPreviousSibling(); }
  public Node importNode(Node a0, boolean a1) { return document.importNode(a0, a1); }
  public Node insertBefore(Node a0, Node a1) { return document.insertBefore(a0, a1); }
  public Node removeChild(Node a0) { return document.removeChild(a0); }
  public Node renameNode(Node a0, String a1, String a2) { return document.renameNode(a0, a1, a2); }
  public Node replaceChild(Node a0, Node a1) { return document.replaceChild(a0, a1); }
  public NodeList getChildNodes() { return document.getChildNodes(); }
  public NodeList getElementsByTagName(String a0) { return document.getElementsByTagName(a0); }
  public NodeList getElementsByTagNameNS(String a0, String a1) { return document.getElementsByTagNameNS(a0, a1); }
  public ProcessingInstruction createProcessingInstruction(String a0, String a1) { return document.createProcessingInstruction(a0, a1); }
  public Text createTextNode(String a0) { return document.createTextNode(a0); }
  public short compareDocumentPosition(Node a0) { return document.compareDocumentPosition(a0); }
  public short getNodeType() { return document.getNodeType(); }
  public void normalize() { document.normalize(); }
  public void normalizeDocument() { document.normalizeDocument(); }
  public void setDocumentURI(String a0) { document.setDocumentURI(a0); }
  public void setNodeValue(String a0) { document.setNodeValue(a0); }
  public void setPrefix(String a0) { document.setPrefix(a0); }
  public void setStrictErrorChecking(boolean a0) { document.setStrictErrorChecking(a0); }
  public void setTextContent(String a0) { document.setTextContent(a0); }
  public void setXmlStandalone(boolean a0) { document.setXmlStandalone(a0); }
  public void setXmlVersion(String a0) { document.setXmlVersion(a0); }
}
