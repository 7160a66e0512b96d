package com.borland.jbuilder.node.xml;

import static org.junit.Assert.assertEquals;

import com.borland.jbuilder.LicenceManagerCloser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The structure pane of an XML file: elements with their attributes and text, in document
 * order; a document that is not well-formed gets an error folder with the parser's message.
 */
public class XMLStructureTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
  }

  private static XMLStructure build(String xml) throws Exception {
    File dir = Files.createTempDirectory("xml").toFile();
    dir.deleteOnExit();
    File file = new File(dir, "data.xml");
    file.deleteOnExit();
    Files.write(file.toPath(), xml.getBytes("UTF-8"));
    Project project = new Project(new Url(new File(dir, "Data.jpr")));
    final FileNode node = project.getNode(new Url(file));
    final XMLStructure structure = new XMLStructure();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        structure.setFileNode(node);
        structure.updateStructure(null);
      }
    });
    return structure;
  }

  private static String children(TreeNode node) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < node.getChildCount(); i++) {
      XMLStructureNode child = (XMLStructureNode)node.getChildAt(i);
      if (i > 0)
        sb.append(", ");
      sb.append(child.toString()).append('(').append(child.getType()).append(')');
    }
    return sb.toString();
  }

  /**
   * The DOCTYPE is taken out before parsing; the lines of the elements after it stay those of the
   * file.
   */
  @Test
  public void xmlFileGivesElementsAttributesAndText() throws Exception {
    XMLStructure structure = build("<?xml version=\"1.0\"?>\n<!DOCTYPE project [\n<!ENTITY x 'y'>\n]>\n"
        + "<project name=\"p\">\n  <file path=\"b.java\"/>\n  <file path=\"a.java\">text</file>\n</project>\n");
    TreeNode root = (TreeNode)XMLStructure.getTreeModel(structure).getRoot();
    assertEquals("project(0)", children(root));
    TreeNode project = root.getChildAt(0);
    assertEquals("name=\"p\"(1), file(0), file(0)", children(project));
    assertEquals("path=\"b.java\"(1)", children(project.getChildAt(1)));
    assertEquals("path=\"a.java\"(1), \"text\"(2)", children(project.getChildAt(2)));
    XMLStructureNodeUserObject second = (XMLStructureNodeUserObject)((XMLStructureNode)project.getChildAt(2)).getUserObject();
    assertEquals(7, second.lineNo);
    // "  <file path="a.java">" is 22 characters: the column counts from 0, and selecting the node
    // puts the caret at column 22 + 1, just after the start tag.
    assertEquals(22, second.column);
  }

  @Test
  public void malformedXmlPutsAnErrorAtItsLineInAnErrorFolder() throws Exception {
    XMLStructure structure = build("<a>\n<b>\n</a>\n");
    TreeNode root = (TreeNode)XMLStructure.getTreeModel(structure).getRoot();
    assertEquals("Errors(5), a(0)", children(root));
    XMLStructureNode errors = (XMLStructureNode)root.getChildAt(0);
    XMLStructureNode error = (XMLStructureNode)errors.getChildAt(0);
    assertEquals(4, error.getType());
    assertEquals(3, ((XMLStructureNodeUserObject)error.getUserObject()).lineNo);
  }
}
