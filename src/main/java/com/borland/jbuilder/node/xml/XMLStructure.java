/*
 * Builds the structure tree for an XML file. updateStructure reads the file node's buffer, blanks
 * out any DOCTYPE declaration, and parses the text with an XMLTreeHandler that fills a fresh root.
 * A parse error adds an error folder at the top of that root. An XMLStructureRefreshTask then
 * merges the new root into the shared tree model on the Swing event thread, and the icon and caret
 * methods read the node types and positions the handler records.
 */
package com.borland.jbuilder.node.xml;

import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;
import com.sun.xml.parser.Parser;

import java.io.ByteArrayInputStream;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.ParserFactory;

/**
 * Simple XML structure view using the com.sun.xml.parser package.
 */

public class XMLStructure extends TextStructure
{

   /**
    * Only space, newline, tab and carriage return count as whitespace; an empty string returns
    * true.
    */
   private boolean isWhitespaceOnly(String text)
   {
      for (int i = 0; i != text.length(); i++)
      {
         char ch = text.charAt(i);
         if (!(ch == ' ' || ch == '\n' || ch == '\t' || ch == '\r'))
            return false;
      }
      return true;
   }

   private void reset()
   {
   }

   public void updateStructure(Document doc)
   {

      Object parser = createParser();
      if (parser == null)
         return;
      XMLStructureNode root;
      try
      {
         // A new root is built on each call, and the displayed tree changes only when the refresh
         // task merges it in.
         XMLStructureNodeUserObject userObj = new XMLStructureNodeUserObject(null, 0, 0, XMLResourceStrings.getString(1));
         root = new XMLStructureNode(null, userObj);
         try
         {
            Buffer buf = fileNode.getBuffer();
            String content = new String(buf.getContent());
            // remove the DOCTYPE declaration before parsing from an InputSource
            int dtpos = content.indexOf("<!DOCTYPE");
            if (dtpos != -1)
            {
               // The scan starts just after the opening '<' with nesting level 1, counting each
               // '<' up and each '>' down. For <!DOCTYPE a [<!ELEMENT a ANY>]> the level goes 2,
               // then 1, then 0, leaving dtEnd just past the final '>'. Without a closing '>' the
               // scan runs to the end of the content.
               int dtEnd = dtpos + 1;
               int level = 1;
               while (dtEnd < content.length() && level > 0)
               {
                  if (content.charAt(dtEnd) == '<')
                     level++;
                  else if (content.charAt(dtEnd) == '>')
                     level--;
                  dtEnd++;
               }
               // The line breaks of the declaration stay, so the parser's line numbers still
               // match the file.
               String declaration = content.substring(dtpos, dtEnd);
               content = content.substring(0, dtpos) + declaration.replaceAll("[^\n]", "") + content.substring(dtEnd);
            }
            buf.getInputStream();
            // setup parser
            Parser xmlparser = (Parser) parser;
            xmlparser.setFastStandalone(true);
            XMLTreeHandler handler = new XMLTreeHandler(this);
            handler.setRoot(root);
            xmlparser.setDocumentHandler(handler);
            // select the locale
            try
            {
               xmlparser.setLocale(Locale.getDefault());
            }
            catch (Exception ignore)
            {
               // unsupported locale
            }

            // parse the input
            ByteArrayInputStream bis = new ByteArrayInputStream(content.getBytes());
            xmlparser.parse(new InputSource(bis));
         }
         catch (SAXParseException exc)
         {
            // The error folder, with one child holding the parser's line, column and message, is
            // inserted at index 0 so it appears above the nodes built before the failure.
            XMLStructureNode errorRoot = new XMLStructureNode(null, new XMLStructureNodeUserObject(null, 0, 0, XMLResourceStrings.getString(0)));
            errorRoot.setType(5);

            XMLStructureNodeUserObject u2 = new XMLStructureNodeUserObject(null, exc.getLineNumber(), exc.getColumnNumber(), exc.getMessage());
            XMLStructureNode n2 = new XMLStructureNode(null, u2);
            n2.setType(4);
            errorRoot.add(n2);

            root.insert(errorRoot, 0);
         }
         catch (Exception exc)
         {
            // ignored
         }
         Runnable task = new XMLStructureRefreshTask(this, root);
         // The tree model is changed only on the event dispatch thread: the task runs now if
         // already there, otherwise it is queued.
         if (SwingUtilities.isEventDispatchThread())
            task.run();
         else
            SwingUtilities.invokeLater(task);
      }
      catch (Throwable t)
      {
         // ignored
      }
   }

   /**
    * Returns null when the factory cannot create the named parser, for example when its class is
    * absent; updateStructure then builds nothing and the shown tree stays as it was.
    */
   private Object createParser()
   {
      org.xml.sax.Parser p = null;
      try
      {
         p = ParserFactory.makeParser("com.sun.xml.parser.Parser");
      }
      catch (Throwable t)
      {
         p = null;
      }
      return p;
   }

   public Icon getStructureIcon(Object node)
   {
      if (!(node instanceof XMLStructureNode))
         return null;
      // Types 0, 1, 4 and 5 are the ones set by XMLTreeHandler and the error branch of
      // updateStructure. Type 2, used for text, gets no icon.
      switch (((XMLStructureNode) node).getType())
      {
         case 0:
            return XMLStructureIcon.elementIcon;
         case 1:
            return XMLStructureIcon.attributeIcon;
         case 4:
            return XMLStructureIcon.errorIcon;
         case 5:
            return XMLStructureIcon.errorFolderIcon;
      }
      return null;
   }

   public void nodeActivated(DefaultMutableTreeNode node)
   {
      if (!(node instanceof XMLStructureNode))
         return;
      XMLStructureNodeUserObject userObj = (XMLStructureNodeUserObject) node.getUserObject();
      // A negative column is clamped to 0 in the user object itself. After that, only a lineNo
      // below 0, which SAX uses for unknown, stops the caret move.
      if (userObj.column < 0)
         userObj.column = 0;
      if (userObj.lineNo >= 0 && userObj.column >= 0)
         setCaretPosition(userObj.lineNo, userObj.column + 1, true);
   }

   public void nodeSelected(DefaultMutableTreeNode node)
   {
      if (!(node instanceof XMLStructureNode))
         return;
      XMLStructureNodeUserObject userObj = (XMLStructureNodeUserObject) node.getUserObject();
      if (userObj.column < 0)
         userObj.column = 0;
      // Same as nodeActivated except for the false final argument.
      if (userObj.lineNo >= 0 && userObj.column >= 0)
         setCaretPosition(userObj.lineNo, userObj.column + 1, false);
   }

   public JPopupMenu getPopup()
   {
      return null;
   }

   public XMLStructure()
   {
      // Installs an empty XMLStructureNode root at once, since the refresh task casts the model
      // root to that type and merges into it.
      XMLStructureNodeUserObject userObj = new XMLStructureNodeUserObject(null, 0, 0, "");
      XMLStructureNode root = new XMLStructureNode(null, userObj);
      getTreeModel(this).setRoot(root);
   }

   public void setTree(JTree tree)
   {
      super.setTree(tree);
      // points to the root node
      TreeNode root = (TreeNode) getTreeModel(this).getRoot();
      // Only the root's direct children are expanded here.
      int cc = root.getChildCount();
      for (int i = 0; i < cc; i++)
      {
         TreeNode node = root.getChildAt(i);
         // the array of TreeNodes from the root node to the expanded node
         tree.expandPath(new TreePath(new Object[] {root,node}));
      }
   }

   
   // ------ Static accessors used by the handler and the refresh task -----------------------
   static DefaultTreeModel getTreeModel(XMLStructure structure)
   {
      return structure.treeModel;
   }

   static boolean isWhitespaceText(XMLStructure structure, String text)
   {
      return structure.isWhitespaceOnly(text);
   }}
