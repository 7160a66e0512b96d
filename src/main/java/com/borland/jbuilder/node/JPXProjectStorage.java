/*
 * Saves a project as an XML document whose project element nests property elements and node or
 * file elements that mirror the node tree, and rebuilds the tree from such a document. Writing
 * sorts the node list and walks it from the project down, adding each node's properties and then
 * its children. Reading walks the elements the same way, creating lightweight and file nodes under
 * their parents. The base URL passed to either call is kept in a field so that the nested calls
 * can turn file URLs into relative paths and back again.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectStorage;
import com.borland.primetime.util.AssertionException;
import com.borland.primetime.vfs.ReadOnlyException;
import com.borland.primetime.vfs.Url;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Project storage that keeps projects in XML (.jpx) files
 */
public class JPXProjectStorage extends ProjectStorage {
  /**
   * Set at the start of each read or write and used by the recursive helpers during that call.
   */
  private Url baseUrl; //Current base URL.

  /**
   * A lightweight node becomes a node element carrying its type and name. A file node becomes a
   * file element whose path attribute is omitted when the file has no path relative to the base
   * URL. Any other kind of node stops the write.
   */
  private Element createNodeElement(XmlDocument doc, Node node) {
    Element element;
    if (node instanceof LightweightNode) {
      element = doc.createElement(NODE_TAG);

      element.setAttribute(TYPE_ATTR, LightweightNode.findLightweightNodeType(node));
      element.setAttribute(NAME_ATTR, ((LightweightNode)node).getName());
    }
    else if (node instanceof FileNode) {
        FileNode fileNode = (FileNode)node;
        element = doc.createElement(FILE_TAG);
        String path = baseUrl.getRelativePath(fileNode.getUrl());
        if (path != null) {
          element.setAttribute(PATH_ATTR, path);
        }
    }
    else {
      throw new AssertionException();
    }

    return element;
  }

  /**
   * Appends a property element for each property, then an element for each list entry whose parent
   * is this node, recursing into it. Children therefore appear in list order, and the whole list
   * is scanned once for each written node.
   */
  private void writeNodeContent(XmlDocument doc, Element element, List nodeList, Node node) {
    Map map = node.getProperties();
    if (map != null) {
      for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
        NodePropertyDescriptor key = (NodePropertyDescriptor)i.next();

        Element propertyElement = doc.createElement(PROPERTY_TAG);
        propertyElement.setAttribute(CATEGORY_ATTR, key.getCategory());
        propertyElement.setAttribute(NAME_ATTR, key.getProperty());
        propertyElement.setAttribute(VALUE_ATTR, (String)map.get(key));

        element.appendChild(propertyElement);
      }
    }

    //Write all children of the node in order.
    for (int i = 0, count = nodeList.size(); i < count; i++) {
      Node child = (Node)nodeList.get(i);
      if (child.getParent() == node) {
        Element childElement = createNodeElement(doc, child);
        element.appendChild(childElement);

        writeNodeContent(doc, childElement, nodeList, child);
      }
    }
  }

  protected void writeProject(OutputStream output, Url baseUrl, List nodeList) throws IOException, ReadOnlyException {
    this.baseUrl = baseUrl;

    XmlDocument doc = new XmlDocument();
    // The document opens with a comment holding the header text, ahead of the root element.
    doc.appendChild(doc.createComment(HEADER));

    Element projectElement = doc.createElement(PROJECT_TAG);
    doc.appendChild(projectElement);

    // Without a base URL no relative paths can be formed, so only the header and an empty project
    // element are written.
    if (baseUrl != null) {
      Collections.sort(nodeList);
      writeNodeContent(doc, projectElement, nodeList, project);
    }

    doc.write(output);
  }

  public boolean canWriteProject() {
    return true;
  }

  /**
   * The elements directly inside element with the tag. Nested ones belong to the child nodes and
   * are read with them.
   */
  private static NodeList getChildElements(Element element, String tag) {
    // Only direct children are gathered, so a nested element is read with its own node and not
    // with an ancestor.
    final ArrayList list = new ArrayList();
    for (org.w3c.dom.Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element && ((Element)child).getTagName().equals(tag)) {
        list.add(child);
      }
    }
    return new NodeList() {
      public org.w3c.dom.Node item(int index) {
        return (org.w3c.dom.Node)list.get(index);
      }

      public int getLength() {
        return list.size();
      }
    };
  }

  /**
   * Applies the element's properties to the node, then creates every node child and then every
   * file child, so lightweight nodes are created before file nodes whatever their order in the
   * document.
   */
  private void readNodeContent(Element element, Node node) {
    NodeList children = getChildElements(element, PROPERTY_TAG);
    for (int i = 0, count = children.getLength();i < count; i++) {
      Element child = (Element)children.item(i);
      node.setProperty(child.getAttribute(CATEGORY_ATTR), child.getAttribute(NAME_ATTR), child.getAttribute(VALUE_ATTR));
    }

    children = getChildElements(element, NODE_TAG);
    for (int i = 0, count = children.getLength();i < count; i++) {
      Element child = (Element)children.item(i);

      String type = child.getAttribute(TYPE_ATTR);
      String name = child.getAttribute(NAME_ATTR);
      Node n = LightweightNode.createLightweightNode(type, project, node, name);

      readNodeContent(child, n);
    }

    children = getChildElements(element, FILE_TAG);
    for (int i = 0, count = children.getLength();i < count; i++) {
      Element child = (Element)children.item(i);
      String path = child.getAttribute(PATH_ATTR);
      // A file entry that fails to resolve or create is skipped together with everything nested
      // under it.
      try {
        Url url = baseUrl.getRelativeUrl(path);
        Node n = createParentedFileNode(project, node, url);
        readNodeContent(child, n);
      } catch (Exception e) {
        // ignore
      }
    }
  }

  protected void readProject(InputStream input, Url baseUrl)
  throws SAXException, IOException {
    this.baseUrl = baseUrl;
    XmlDocument document = XmlDocument.createXmlDocument(input, false);
    Element projectElement = document.getDocumentElement();

    // A missing project or a root element other than "project" leaves the project untouched, and
    // only a message is printed to standard error.
    if (project != null && projectElement.getTagName().equals(PROJECT_TAG)) {
      readNodeContent(projectElement, project);
    }
    else {
      System.err.println(ResourceStrings.getString(11));
    }
  }

  private static final String VALUE_ATTR = "value";
  private static final String CATEGORY_ATTR = "category";
  private static final String TYPE_ATTR = "type";
  private static final String NAME_ATTR = "name";
  private static final String PATH_ATTR = "path";

  private static final String FILE_TAG = "file";
  private static final String NODE_TAG = "node";
  private static final String PROPERTY_TAG = "property";
  private static final String PROJECT_TAG = "project";
  private static final String HEADER = ResourceStrings.getString(30);
  public static final String EXTENSION = "jpx";

  public JPXProjectStorage(Project project) {
    super(project);
  }
}
