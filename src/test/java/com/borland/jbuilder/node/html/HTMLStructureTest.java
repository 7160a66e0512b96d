/*
 * Builds the HTML structure pane for a temporary page and checks the tree it produces. build
 * writes the markup to a temp file, gets a FileNode for it from a project that is never saved,
 * then on the Swing event thread sets that node on a new HTMLStructure and calls updateStructure
 * with a null argument. root and children then flatten the tree model into "text(type)" strings,
 * which each test compares with the expected nesting. Because invokeAndWait waits for the update,
 * the tree is complete before any test reads it.
 */
package com.borland.jbuilder.node.html;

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
 * The structure pane of an HTML file: tags nest as elements with their attributes and text, and
 * an end tag that closes the wrong element puts an error folder on top.
 */
public class HTMLStructureTest {
  @BeforeClass
  public static void start() {
    LicenceManagerCloser.core();
  }

  private static HTMLStructure build(String html) throws Exception {
    File dir = Files.createTempDirectory("html").toFile();
    dir.deleteOnExit();
    File file = new File(dir, "page.html");
    file.deleteOnExit();
    // ISO-8859-1 writes each character of the ASCII markup as exactly one byte.
    Files.write(file.toPath(), html.getBytes("ISO-8859-1"));
    // The project only supplies a FileNode for page.html; the .jpr file is never written.
    Project project = new Project(new Url(new File(dir, "Pages.jpr")));
    final FileNode node = project.getNode(new Url(file));
    final HTMLStructure structure = new HTMLStructure();
    // invokeAndWait blocks until the update has run on the event thread, so build returns a filled
    // tree; it throws if it is itself called from the event thread.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        structure.setFileNode(node);
        structure.updateStructure(null);
      }
    });
    return structure;
  }

  private static TreeNode root(HTMLStructure structure) {
    return (TreeNode)HTMLStructure.getTreeModel(structure).getRoot();
  }

  /**
   * Children as "text(type)" joined by ", ".
   */
  private static String children(TreeNode node) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < node.getChildCount(); i++) {
      // The cast assumes every child, including attribute, text and error nodes, is an
      // HTMLStructureNode; any other node type fails here with a ClassCastException.
      HTMLStructure.HTMLStructureNode child = (HTMLStructure.HTMLStructureNode)node.getChildAt(i);
      if (i > 0)
        sb.append(", ");
      // For example, the title's text child renders as "\"Hello\"(2)" and the body's attribute as
      // "bgcolor=\"white\"(1)".
      sb.append(child.toString()).append('(').append(child.getType()).append(')');
    }
    return sb.toString();
  }

  @Test
  public void htmlFileGivesItsElementTree() throws Exception {
    HTMLStructure structure = build("<html>\n<head><title>Hello</title></head>\n<body bgcolor=\"white\">\n"
        + "<form action=\"go\"><input name=q></form>\n"
        + "<applet code=\"A.class\"><param name=x value=1></applet>\n</body>\n</html>\n");
    TreeNode html = root(structure).getChildAt(0);
    assertEquals("html(0)", children(root(structure)));
    assertEquals("head(0), body(0)", children(html));
    assertEquals("title(0)", children(html.getChildAt(0)));
    assertEquals("\"Hello\"(2)", children(html.getChildAt(0).getChildAt(0)));
    TreeNode body = html.getChildAt(1);
    // Attribute nodes come before child elements; the expected names show lowercase for html, head
    // and body but uppercase for FORM, APPLET, INPUT and PARAM.
    assertEquals("bgcolor=\"white\"(1), FORM(0), APPLET(0)", children(body));
    assertEquals("action=\"go\"(1), INPUT(0)", children(body.getChildAt(1)));
    assertEquals("code=\"A.class\"(1), PARAM(0)", children(body.getChildAt(2)));
    assertEquals("name=x(1), value=1(1)", children(body.getChildAt(2).getChildAt(1)));
  }

  /**
   * An end tag whose name only ends with the open element's name does not close that element.
   */
  @Test
  public void endTagClosesOnlyTheElementOfItsOwnName() throws Exception {
    HTMLStructure structure = build("<html><body><ol><li>one</col></ol></body></html>\n");
    TreeNode body = root(structure).getChildAt(0).getChildAt(0);
    assertEquals("ol(0)", children(body));
    // "col" ends with "ol", yet "</col>" does not close the ol: it appears as a "/col" node inside
    // it, and "</ol>" closes the list afterwards.
    assertEquals("li(0), \"one\"(2), /col(0)", children(body.getChildAt(0)));
  }

  @Test
  public void mismatchedEndTagAddsAnErrorFolderAtThatPosition() throws Exception {
    // The form opened on the second line is never closed, so the "</body>" on the third line does
    // not match the open element.
    HTMLStructure structure = build("<html><body>\n<form>\n</body></html>\n");
    TreeNode errors = root(structure).getChildAt(0);
    assertEquals("Errors", errors.toString());
    assertEquals(HTMLStructure.HTMLStructureNode.ERRORFLDR, ((HTMLStructure.HTMLStructureNode)errors).getType());
    HTMLStructure.HTMLStructureNode error = (HTMLStructure.HTMLStructureNode)errors.getChildAt(0);
    assertEquals(HTMLStructure.HTMLStructureNode.ERROR, error.getType());
    assertEquals("Unmatched Tag </body> Expecting </FORM>", error.toString());
    // lineNo counts from 1, so the third line of the markup gives 3.
    assertEquals(3, ((HTMLStructure.HTMLStructureNodeUserObject)error.getUserObject()).lineNo);
  }
}
