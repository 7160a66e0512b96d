/*
 * SAX callbacks that turn a parsed document into XMLStructureNode children of the root given to
 * setRoot, which must be called before parsing. current is the node receiving new children, and
 * stack holds the enclosing open elements. startElement adds an element node with attribute
 * children and descends into it, while endElement returns to the parent. Text and processing
 * instructions are added under current without descending, and each node records the locator's
 * line and column.
 */
package com.borland.jbuilder.node.xml;

import java.util.ArrayList;

import org.xml.sax.AttributeList;
import org.xml.sax.HandlerBase;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * SAX handler that builds the XML structure tree.
 */

// the current version is not thread-safe (should be used for one doc at a time)

class XMLTreeHandler extends HandlerBase
{

   XMLStructureNode current;
   XMLStructureNode root;
   private Locator locator; // for line numbers
   ArrayList stack; // for keeping track of open elements

   public void endDocument()
       throws SAXException
   {}

   public void endElement(String name)
       throws SAXException
   {
      // SAX reports matching end tags, so each pop undoes the push made by the corresponding
      // startElement.
      current = (XMLStructureNode) stack.remove(stack.size() - 1);
   }

   public void startDocument()
       throws SAXException
   {
      int lineNo = locator.getLineNumber();
      int column = locator.getColumnNumber();
      XMLStructureNodeUserObject userObj = new XMLStructureNodeUserObject(null, lineNo, column, "");
   }

   public void notationDecl(String name, String publicId, String systemId)
   {}

   public void processingInstruction(String target, String data) throws SAXException
   {
      int lineNo = locator.getLineNumber();
      int column = locator.getColumnNumber();
      XMLStructureNodeUserObject userObj = new XMLStructureNodeUserObject(null, lineNo, column, target);
      XMLStructureNode n = new XMLStructureNode(null, userObj);
      n.setType(0);
      // The instruction node is not pushed, so later content stays under the current element; its
      // data becomes a type 1 child.
      current.add(n);
      // add the data as a child of the instruction node
      if (data != null)
      {
         userObj = new XMLStructureNodeUserObject(null, lineNo, column, data);
         XMLStructureNode dataNode = new XMLStructureNode(null, userObj);
         dataNode.setType(1);
         n.add(dataNode);
      }
   }

   public void setDocumentLocator(Locator locator)
   {
      // Must be set before any element, text or instruction callback, since those all read
      // positions from it.
      this.locator = locator;
   }

   public void unparsedEntityDecl(String entityName, String publicId, String systemId, String notationName)
   {
   }

   public void startElement(String name, AttributeList atts)
       throws SAXException
   {
      try
      {
         int lineNo = locator.getLineNumber();
         int column = locator.getColumnNumber();
         // add tag name as node
         XMLStructureNodeUserObject userObj = new XMLStructureNodeUserObject(null, lineNo, column, name);
         XMLStructureNode n = new XMLStructureNode(null, userObj);
         n.setType(0);
         current.add(n);
         stack.add(current);
         current = n;
         // add attributes as a child of this node
         int len = atts.getLength();
         for (int i = 0; i != len; i++)
         {
            // Shown as name="value", so id and x1 give id="x1". The locator is read within the
            // same callback, so all attributes share the start tag's position.
            String attribute = atts.getName(i) + "=\"" + atts.getValue(i) + "\"";
            lineNo = locator.getLineNumber();
            column = locator.getColumnNumber();
            userObj = new XMLStructureNodeUserObject(null, lineNo, column, attribute);
            XMLStructureNode attrNode = new XMLStructureNode(null, userObj);
            attrNode.setType(1);
            n.add(attrNode);
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }

   }

   public void characters(char ch[], int start, int length)
       throws SAXException
   {
      String text = new String(ch, start, length);
      // SAX may deliver one text run in several chunks. Each chunk that is not pure whitespace
      // becomes its own quoted type 2 node, so abc shows as "abc".
      if (XMLStructure.isWhitespaceText(structure, text)) // skip whitespace in value
         return;
      text = '"' + text + '"';
      XMLStructureNodeUserObject userObj = new XMLStructureNodeUserObject(null, locator.getLineNumber(), locator.getColumnNumber(), text);
      XMLStructureNode n = new XMLStructureNode(null, userObj);
      n.setType(2);
      current.add(n);
   }

   public XMLStructureNode getRoot()
   {
      return root;
   }

   public void setRoot(XMLStructureNode root)
   {
      // The root also becomes the first parent, so top-level elements are added directly under it.
      this.root = root;
      this.current = root;
   }

   public XMLTreeHandler(XMLStructure structure)
   {
      this.structure = structure;
      root = null;
      stack = new ArrayList();
   }



   final XMLStructure structure;
}
